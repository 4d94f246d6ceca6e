/*
 * Describes one absence request inside an approval entry, with its dates, times, duration, ids and
 * names.
 */
package fwg.mdc.btc.ezleave.model.api_view_approvallist

import com.google.gson.annotations.SerializedName

/**
 * No field is parsed or checked here, so dates, times and durations arrive as the server's raw
 * strings and callers must convert them. A key missing from the JSON leaves that property null.
 */
data class ListabsencerequestItem(

	@field:SerializedName("duration")
	val duration: String? = null,

	@field:SerializedName("paidtype")
	val paidtype: String? = null,

	@field:SerializedName("enddate")
	val enddate: String? = null,

	@field:SerializedName("reasonid")
	val reasonid: String? = null,

	@field:SerializedName("reasonnm")
	val reasonnm: String? = null,

	@field:SerializedName("endtime")
	val endtime: String? = null,

	@field:SerializedName("absenceid")
	val absenceid: String? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("starttime")
	val starttime: String? = null,

	@field:SerializedName("startdate")
	val startdate: String? = null,

	@field:SerializedName("absencedate")
	val absencedate: String? = null,

	@field:SerializedName("absencenm")
	val absencenm: String? = null,

	@field:SerializedName("remarks")
	val remarks: String? = null
)
