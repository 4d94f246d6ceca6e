/*
 * Gson target for the response body: employee name, user id and period end date, plus paid-type
 * groups holding per-type balances.
 */
package fwg.mdc.btc.ezleave.model.api_viewabsencebalance

import com.google.gson.annotations.SerializedName

data class Body(

	@field:SerializedName("paidtype")
	val paidtype: List<PaidtypeItem>? = null,

	@field:SerializedName("periodenddate")
	val periodenddate: String? = null,

	@field:SerializedName("empname")
	val empname: String? = null,

	@field:SerializedName("userid")
	val userid: String? = null
)
