/*
 * Holds one unpaid absence-type balance entry that Gson fills from JSON keys.
 */
package fwg.mdc.btc.ezleave.data.viewabsencebalance_data

import com.google.gson.annotations.SerializedName

/**
 * As in the paid entry, the key balance fills balanceday, but these properties are var and can be
 * changed after parsing; stickyID is read as an Int.
 */
data class ListunpaidtypeItem(

	@field:SerializedName("balanceminute")
	var balanceminute: String? = null,

	@field:SerializedName("entitlement")
	var entitlement: String? = null,

	@field:SerializedName("absencetype")
	var absencetype: String? = null,

	@field:SerializedName("balance")
	var balanceday: String? = null,

	@field:SerializedName("balancehour")
	var balancehour: String? = null,

	@field:SerializedName("absenceid")
	var absenceid: String? = null,

	@field:SerializedName("stickyID")
	var stickyID: Int? = null
)
