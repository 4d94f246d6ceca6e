/*
 * Holds one team-list record mapped to JSON by Gson; every value, including dates, times and
 * duration, stays a raw nullable string with no parsing or checks.
 */
package fwg.mdc.btc.ezleave.data.appprovalModel

import com.google.gson.annotations.SerializedName

data class ListteamItemDataMock(

	@field:SerializedName("userid")
	var userid: String? = null,

	@field:SerializedName("empname")
	var empname: String? = null,

	@field:SerializedName("paidtype")
	var paidtype: String? = null,

	@field:SerializedName("endtime")
	var endtime: String? = null,

	@field:SerializedName("reasonnm")
	var reasonnm: String? = null,

	@field:SerializedName("starttime")
	var starttime: String? = null,

	@field:SerializedName("startdate")
	var startdate: String? = null,

	@field:SerializedName("employeeid")
	var employeeid: String? = null,

	@field:SerializedName("duration")
	var duration: String? = null,

	@field:SerializedName("enddate")
	var enddate: String? = null,

	@field:SerializedName("reasonid")
	var reasonid: String? = null,

	@field:SerializedName("absenceid")
	var absenceid: String? = null,

	@field:SerializedName("absencedate")
	var absencedate: String? = null,

	@field:SerializedName("absencenm")
	var absencenm: String? = null
)
