/*
 * Carries the response body fields, keeping the period dates as unparsed strings alongside a list
 * of history items.
 */
package fwg.mdc.btc.ezleave.model.api_view_absencehistory

import com.google.gson.annotations.SerializedName

/**
 * Each property is nullable with a null default, so JSON keys that are absent stay null.
 */
data class Body(

	@field:SerializedName("empname")
	val empname: String? = null,

	@field:SerializedName("listabsencehistory")
	val listabsencehistory: List<ListabsencehistoryItem?>? = null,

	@field:SerializedName("period_enddate")
	val periodEnddate: String? = null,

	@field:SerializedName("userid")
	val userid: String? = null,

	@field:SerializedName("period_startdate")
	val periodStartdate: String? = null
)
