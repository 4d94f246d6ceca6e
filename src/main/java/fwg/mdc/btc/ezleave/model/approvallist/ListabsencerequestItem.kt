/*
 * Gson model for one absence request inside a ListapprovalItem: the employee, the absence and
 * reason by id and name, dates, times, duration and paid type.
 */
package fwg.mdc.btc.ezleave.model.approvallist

import com.google.gson.annotations.SerializedName

/**
 * Dates, times and duration stay raw Strings exactly as sent; nothing here parses them or checks
 * that startdate precedes enddate.
 */
data class ListabsencerequestItem(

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
