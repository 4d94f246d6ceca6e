/*
 * Holds one absence-type balance entry that Gson fills from JSON, each SerializedName key setting
 * the matching backing field.
 */
package fwg.mdc.btc.ezleave.data.viewabsencebalance_data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists and keys missing from the
 * JSON stay null; all values are strings except stickyID, an Int.
 */
data class ListSumpaidtypeItem(

	@field:SerializedName("balanceminute")
	var balanceminute: String? = null,

	@field:SerializedName("entitlement")
	var entitlement: String? = null,

	@field:SerializedName("absencetype")
	var absencetype: String? = null,

	@field:SerializedName("balanceday")
	var balanceday: String? = null,

	@field:SerializedName("balancehour")
	var balancehour: String? = null,

	@field:SerializedName("absencetypeid")
	var absencetypeid: String? = null,

	@field:SerializedName("stickyID")
	var stickyID: Int? = null,

	@field:SerializedName("mintake")
	var mintake: String? = null,

	@field:SerializedName("mintype")
	var mintype: String? = null
)
