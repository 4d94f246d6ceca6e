/*
 * Holds one paid absence-type balance entry that Gson fills from JSON keys.
 */
package fwg.mdc.btc.ezleave.data.viewabsencebalance_data

import com.google.gson.annotations.SerializedName

/**
 * The JSON key balance, not balanceday, fills balanceday; properties are val, so Kotlin code
 * cannot change them after parsing.
 */
data class ListpaidtypeItem(

	@field:SerializedName("balanceminute")
	val balanceminute: String? = null,

	@field:SerializedName("entitlement")
	val entitlement: String? = null,

	@field:SerializedName("absencetype")
	val absencetype: String? = null,

	@field:SerializedName("balance")
	val balanceday: String? = null,

	@field:SerializedName("balancehour")
	val balancehour: String? = null,

	@field:SerializedName("absenceid")
	val absenceid: String? = null
)
