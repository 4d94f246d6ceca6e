/*
 * Holds one leave-history record read from JSON by Gson, with each property bound to its JSON key
 * through @SerializedName on the backing field. Every property is nullable and defaults to null,
 * so a key missing from the payload leaves that value null instead of failing the parse. Some
 * Kotlin names differ from their keys: leaveType reads "absencenm" and status reads
 * "statuscheckname".
 */
package fwg.mdc.btc.ezleave.data

import com.google.gson.annotations.SerializedName

/**
 * Only isCancel (Boolean) and leaveHistoryID (Int) are typed; hours, minutes, days, dates and
 * times all arrive as strings, so any arithmetic or date handling needs explicit parsing.
 */
data class LeaveHistoryModel(

	@field:SerializedName("cancel")
	val cancel: String? = null,

	@field:SerializedName("leaveHour")
	val leaveHour: String? = null,

	@field:SerializedName("endDate")
	val endDate: String? = null,

	@field:SerializedName("actionDateTime")
	val actionDateTime: String? = null,

	@field:SerializedName("employeeID")
	val employeeID: String? = null,

	@field:SerializedName("leaveMin")
	val leaveMin: String? = null,

	@field:SerializedName("absencenm")
	val leaveType: String? = null,

	@field:SerializedName("startTime")
	val startTime: String? = null,

	@field:SerializedName("oprID")
	val oprID: String? = null,

	@field:SerializedName("isCancel")
	val isCancel: Boolean? = null,

	@field:SerializedName("leaveTypeFull")
	val leaveTypeFull: String? = null,

	@field:SerializedName("approval")
	val approval: String? = null,

	@field:SerializedName("leaveRequestType")
	val leaveRequestType: String? = null,

	@field:SerializedName("leaveDay")
	val leaveDay: String? = null,

	@field:SerializedName("timeOut")
	val timeOut: String? = null,

	@field:SerializedName("employeeNamePeopleSoft")
	val employeeNamePeopleSoft: String? = null,

	@field:SerializedName("disposition")
	val disposition: String? = null,

	@field:SerializedName("paid")
	val paid: String? = null,

	@field:SerializedName("leaveHistoryID")
	val leaveHistoryID: Int? = null,

	@field:SerializedName("endTime")
	val endTime: String? = null,

	@field:SerializedName("leaveAmountFormat")
	val leaveAmountFormat: String? = null,

	@field:SerializedName("startDate")
	val startDate: String? = null,

	@field:SerializedName("lastActionDateTime")
	val lastActionDateTime: String? = null,

	@field:SerializedName("statuscheckname")
	val status: String? = null,

	@field:SerializedName("statusFlag")
	val statusFlag: String? = null
)
