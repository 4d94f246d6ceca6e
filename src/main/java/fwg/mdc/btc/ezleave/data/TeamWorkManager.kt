/*
 * Holds one record that Gson reads from a JSON object, including a nested list of ABSESSHDCPGItem
 * entries. The SerializedName annotations map each JSON key onto a property. Every property is
 * nullable and defaults to null, so any key missing from the JSON leaves its property null.
 */
package fwg.mdc.btc.ezleave.data

import com.google.gson.annotations.SerializedName

/**
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor
 * that Gson can call before setting fields. eMAILFROM is the only var, so only it can be
 * reassigned after parsing.
 */
data class TeamWorkManager(
	@SerializedName("ROLENAME_APPR_CPG")
	val rOLENAMEAPPRCPG: String? = null,

	@SerializedName("EMPLID_TO1")
	val eMPLIDTO1: String? = null,

	@SerializedName("DESCR_0")
	val dESCR0: String? = null,

	@SerializedName("DESCR254")
	val dESCR254: String? = null,

	@SerializedName("ABSENCE_TYPE")
	val aBSENCETYPE: String? = null,

	@SerializedName("REPORTS_TO")
	val rEPORTSTO: String? = null,

	@SerializedName("EMAIL_FROM")
	var eMAILFROM: String? = null,

	@SerializedName("EMAIL_BCC")
	val eMAILBCC: String? = null,

	@SerializedName("xmlns:m54")
	val xmlnsM54: String? = null,

	@SerializedName("ABSENCE_TYPE_01")
	val aBSENCETYPE01: String? = null,

	@SerializedName("EMAIL_TO")
	val eMAILTO: String? = null,

	@SerializedName("ABS_ESS_HD_CPG")
	val aBSESSHDCPG: List<ABSESSHDCPGItem?>? = null,

	@SerializedName("EMPLID")
	val eMPLID: String? = null,

	@SerializedName("STEP_TO")
	val sTEPTO: Int? = null,

	@SerializedName("DATE_FROM")
	val dATEFROM: String? = null,

	@SerializedName("DESCR200")
	val dESCR200: String? = null,

	@SerializedName("SETID_1")
	val sETID1: String? = null,

	@SerializedName("EMAIL_SUBJECTTEXT")
	val eMAILSUBJECTTEXT: String? = null,

	@SerializedName("EMAIL_SENDER2")
	val eMAILSENDER2: String? = null,

	@SerializedName("SETID")
	val sETID: String? = null,

	@SerializedName("APPROVAL_CPG")
	val aPPROVALCPG: String? = null,

	@SerializedName("HIGHEST_STEP")
	val hIGHESTSTEP: Int? = null,

	@SerializedName("EMPLID_CURR_APPR")
	val eMPLIDCURRAPPR: Int? = null,

	@SerializedName("DATE_TO")
	val dATETO: String? = null,

	@SerializedName("DESCR")
	val dESCR: String? = null
)
