/*
 * Holds one JSON object as thirteen nullable string properties that Gson fills by matching each
 * @field:SerializedName key to its backing field. Keys missing from the JSON leave the property
 * null, and dates, times and duration stay raw, unparsed strings.
 */
package fwg.mdc.btc.ezleave.model.approvallist

import com.google.gson.annotations.SerializedName

/**
 * Since every parameter has a default, Kotlin also emits a no-argument constructor, which Gson can
 * call before setting fields.
 */
data class ListteamItem(
	@field:SerializedName("empname")
	val empname: String? = null,

	@field:SerializedName("paidtype")
	val paidtype: String? = null,

	@field:SerializedName("endtime")
	val endtime: String? = null,

	@field:SerializedName("reasonnm")
	val reasonnm: String? = null,

	@field:SerializedName("starttime")
	val starttime: String? = null,

	@field:SerializedName("startdate")
	val startdate: String? = null,

	@field:SerializedName("employeeid")
	val employeeid: String? = null,

	@field:SerializedName("duration")
	val duration: String? = null,

	@field:SerializedName("enddate")
	val enddate: String? = null,


	@field:SerializedName("reasonid")
	val reasonid: String? = null,

	@field:SerializedName("absenceid")
	val absenceid: String? = null,

	@field:SerializedName("absencedate")
	val absencedate: String? = null,

	@field:SerializedName("absencenm")
	val absencenm: String? = null
)
