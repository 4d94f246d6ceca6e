/*
 * Holds one record of a JSON reply as Gson parses it: each key named in @SerializedName fills its
 * property, and the nested ABS_ESS_DT_CPG object becomes an ABSESSDTCPG. Callers only read the
 * parsed values.
 */
package fwg.mdc.btc.ezleave.data

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so a missing key leaves null; Int properties
 * make Gson throw on fractional or non-numeric values.
 */
data class ABSESSHDCPGItem(

    @field:SerializedName("CERTIFICA_RECV_CPG")
    val cERTIFICARECVCPG: String? = null,

    @field:SerializedName("ABS_ESS_DT_CPG")
    val aBSESSDTCPG: ABSESSDTCPG? = null,

    @field:SerializedName("CHECK_STATUS")
    val cHECKSTATUS: String? = null,

    @field:SerializedName("DESCR100")
    val dESCR100: String? = null,

    @field:SerializedName("ACTION_DTTM")
    val aCTIONDTTM: String? = null,

    @field:SerializedName("DDHHMM_CPG")
    val dDHHMMCPG: String? = null,

    @field:SerializedName("APPROVAL_CPG_0")
    val aPPROVALCPG0: String? = null,

    @field:SerializedName("SETID_0")
    val sETID0: String? = null,

    @field:SerializedName("ABSENCE_TYPE")
    val aBSENCETYPE: String? = null,

    @field:SerializedName("ABS_HOUR_CPG")
    val aBSHOURCPG: Int? = null,

    @field:SerializedName("ABS_DAY_CPG")
    val aBSDAYCPG: Int? = null,

    @field:SerializedName("NAME")
    val nAME: String? = null,

    @field:SerializedName("WRKDAY_CORE_HRS")
    val wRKDAYCOREHRS: Int? = null,

    @field:SerializedName("STEP_TO_0")
    val sTEPTO0: Int? = null,

    @field:SerializedName("ABS_MINUTE_CPG")
    val aBSMINUTECPG: Int? = null,

    @field:SerializedName("HIGHEST_STEP_0")
    val hIGHESTSTEP0: Int? = null,

    @field:SerializedName("SS_FUTURE_FLG")
    val sSFUTUREFLG: String? = null,

    @field:SerializedName("EMPLID")
    val eMPLID: String? = null
)
