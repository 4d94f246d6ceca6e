/*
 * Wraps one year, read from a JSON "year" string, which stays null when missing.
 */
package fwg.mdc.btc.ezleave.model.absencetype

import com.google.gson.annotations.SerializedName

data class ListyearItem(

	@field:SerializedName("year")
	val year: String? = null
)
