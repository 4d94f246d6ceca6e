/*
 * Holds one leave-history record that Gson fills from JSON. Every property is nullable and
 * defaults to null, so a key absent from the payload leaves its property null rather than failing.
 * Callers must null-check each value before use.
 */
package fwg.mdc.btc.ezleave.data

import com.google.gson.annotations.SerializedName

/**
 * Gson matches JSON keys by the SerializedName annotations, not by property names. Here
 * "absencenm" fills leaveType and "statuscheckname" fills status, so renaming a property is safe
 * only if its annotation stays. Most amounts and times arrive as strings; only leaveHistoryID is
 * an Int and isCancel a Boolean, separate from the string cancel.
 */
data class LeaveHistoryInfo(
    @SerializedName("cancel")
    val cancel: String? = null,
    @SerializedName("leaveHour")
    var leaveHour: String? = null,
    @SerializedName("endDate")
    var endDate: String? = null,
    @SerializedName("actionDateTime")
    var actionDateTime: String? = null,
    @SerializedName("employeeID")
    var employeeID: String? = null,
    @SerializedName("leaveMin")
    var leaveMin: String? = null,
    @SerializedName("absencenm")
    var leaveType: String? = null,
    @SerializedName("startTime")
    var startTime: String? = null,
    @SerializedName("oprID")
    var oprID: String? = null,
    @SerializedName("isCancel")
    var isCancel: Boolean? = null,
    @SerializedName("leaveTypeFull")
    var leaveTypeFull: String? = null,
    @SerializedName("approval")
    var approval: String? = null,
    @SerializedName("leaveRequestType")
    var leaveRequestType: String? = null,
    @SerializedName("leaveDay")
    var leaveDay: String? = null,
    @SerializedName("timeOut")
    val timeOut: String? = null,
    @SerializedName("employeeNamePeopleSoft")
    var employeeNamePeopleSoft: String? = null,
    @SerializedName("disposition")
    val disposition: String? = null,
    @SerializedName("paid")
    val paid: String? = null,
    @SerializedName("leaveHistoryID")
    var leaveHistoryID: Int? = null,
    @SerializedName("endTime")
    var endTime: String? = null,
    @SerializedName("leaveAmountFormat")
    var leaveAmountFormat: String? = null,
    @SerializedName("startDate")
    var startDate: String? = null,
    @SerializedName("lastActionDateTime")
    val lastActionDateTime: String? = null,
    @SerializedName("statuscheckname")
    var status: String? = null,

    @SerializedName("statusFlag")
    var statusFlag: String? = null,
)
