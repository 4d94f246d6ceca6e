/*
 * Groups the absence types under one paid type and its description; both are var, open to
 * reassignment.
 */
package fwg.mdc.btc.ezleave.model.api_viewabsencebalance

import com.google.gson.annotations.SerializedName

data class PaidtypeItem(

	@field:SerializedName("paidtype")
	var paidtype: String? = null,

	@field:SerializedName("description")
	var description: String? = null,

	@field:SerializedName("listtype")
	val listtype: List<ListtypeItem>? = null
)
