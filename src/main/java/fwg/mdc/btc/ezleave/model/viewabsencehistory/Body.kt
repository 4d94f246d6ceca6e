/*
 * Maps an employee's absence-history JSON keys onto nullable fields through Gson's SerializedName,
 * with one key holding the nested absence lists.
 */
package fwg.mdc.btc.ezleave.model.viewabsencehistory

import com.google.gson.annotations.SerializedName

/**
 * Only listabsencehistory is a var, so it can be replaced after decoding, while the period dates
 * stay unparsed strings.
 */
data class Body(

		@field:SerializedName("empname")
	val empname: String? = null,

		@field:SerializedName("listabsencehistory")
	var listabsencehistory: ArrayList<ListabsencehistoryItem?>? = null,

		@field:SerializedName("period_enddate")
	val periodEnddate: String? = null,

		@field:SerializedName("userid")
	val userid: String? = null,

		@field:SerializedName("period_startdate")
	val periodStartdate: String? = null
)
