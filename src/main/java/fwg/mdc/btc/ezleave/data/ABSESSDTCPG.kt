/*
 * Holds one absence record as Gson reads it from JSON, with each property bound to its upper-case
 * JSON key by @SerializedName. Every property is nullable and defaults to null, so a key missing
 * from the JSON leaves that property null.
 */
package fwg.mdc.btc.ezleave.data

import com.google.gson.annotations.SerializedName

/**
 * Dates and times stay as the raw JSON strings and are not parsed here; CERT_PERIOD and
 * TIME_OUT_MIN are the only numeric fields.
 */
data class ABSESSDTCPG(
    @SerializedName("OPRID_LAST_UPDT")
    val oPRIDLASTUPDT: String? = null,

    @SerializedName("START_TIME")
    val sTARTTIME: String? = null,

    @SerializedName("CERT_PERIOD")
    val cERTPERIOD: Int? = null,

    @SerializedName("ACTION_DTTM")
    val aCTIONDTTM: String? = null,

    @SerializedName("STATUS_FLAG")
    val sTATUSFLAG: String? = null,

    @SerializedName("END_DATE")
    val eNDDATE: String? = null,

    @SerializedName("START_DATE")
    val sTARTDATE: String? = null,

    @SerializedName("ABSENCE_TYPE")
    val aBSENCETYPE: String? = null,

    @SerializedName("COMMENTS_LONG")
    val cOMMENTSLONG: String? = null,

    @SerializedName("TIME_OUT_MIN")
    val tIMEOUTMIN: Int? = null,

    @SerializedName("END_TIME")
    val eNDTIME: String? = null,

    @SerializedName("APPROVAL_CPG_1")
    val aPPROVALCPG1: String? = null,

    @SerializedName("ABS_REQ_TYPE_CPG")
    val aBSREQTYPECPG: String? = null
)
