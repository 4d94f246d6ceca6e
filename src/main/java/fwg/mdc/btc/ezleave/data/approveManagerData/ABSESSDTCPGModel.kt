/*
 * Holds one absence record read from JSON by Gson, where each @SerializedName key maps to a
 * nullable property. Dates, times and the action timestamp stay as raw strings with no parsing.
 * Only the hour, day, minute, certification-period and timeout counts are typed as Int.
 */
package fwg.mdc.btc.ezleave.data.approveManagerData

import com.google.gson.annotations.SerializedName

/**
 * Every one of the nineteen properties defaults to null, so the class can be built with no
 * arguments. A JSON key that is absent leaves its property null. Data-class equality and copy
 * cover all nineteen fields.
 */
data class ABSESSDTCPGModel(
    @SerializedName("OPRID_LAST_UPDT")
    val oPRIDLASTUPDT: String? = null,
    @SerializedName("START_TIME")
    val sTARTTIME: String? = null,
    @SerializedName("CERT_PERIOD")
    val cERTPERIOD: Int? = null,
    @SerializedName("ACTION_DTTM")
    val aCTIONDTTM: String? = null,
    @SerializedName("DDHHMM_CPG")
    val dDHHMMCPG: String? = null,
    @SerializedName("STATUS_FLAG")
    val sTATUSFLAG: String? = null,
    @SerializedName("END_DATE")
    val eNDDATE: String? = null,
    @SerializedName("START_DATE")
    val sTARTDATE: String? = null,
    @SerializedName("ABSENCE_TYPE")
    val aBSENCETYPE: String? = null,
    @SerializedName("ABS_HOUR_CPG")
    val aBSHOURCPG: Int? = null,
    @SerializedName("ABS_DAY_CPG")
    val aBSDAYCPG: Int? = null,
    @SerializedName("COMMENTS_LONG")
    val cOMMENTSLONG: String? = null,
    @SerializedName("TIME_OUT_MIN")
    val tIMEOUTMIN: Int? = null,
    @SerializedName("END_TIME")
    val eNDTIME: String? = null,
    @SerializedName("APPROVAL_CPG_1")
    val aPPROVALCPG1: String? = null,
    @SerializedName("NAME_AC")
    val nAMEAC: String? = null,
    @SerializedName("ABS_MINUTE_CPG")
    val aBSMINUTECPG: Int? = null,
    @SerializedName("ABS_REQ_TYPE_CPG")
    val aBSREQTYPECPG: String? = null,
    @SerializedName("EMPLID")
    val eMPLID: String? = null,

)
