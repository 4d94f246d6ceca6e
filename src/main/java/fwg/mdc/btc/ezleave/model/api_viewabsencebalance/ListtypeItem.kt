/*
 * One absence type inside a paid-type group: id, name, entitlement and balance split into days,
 * hours and minutes.
 */
package fwg.mdc.btc.ezleave.model.api_viewabsencebalance

import com.google.gson.annotations.SerializedName

/**
 * Amounts stay strings for callers to parse; mintake and mintype are var, so they can change after
 * parsing.
 */
data class ListtypeItem(

	@field:SerializedName("balanceminute")
	val balanceminute: String? = null,

	@field:SerializedName("entitlement")
	val entitlement: String? = null,

	@field:SerializedName("absencetype")
	val absencetype: String? = null,

	@field:SerializedName("balanceday")
	val balanceday: String? = null,

	@field:SerializedName("balancehour")
	val balancehour: String? = null,

	@field:SerializedName("absencetypeid")
	val absencetypeid: String? = null,

	@field:SerializedName("mintake")
	var mintake: String? = null,

	@field:SerializedName("mintype")
	var mintype: String? = null
)
