/*
 * Holds the year description and list from JSON, where listyear is a single string, not a list of
 * ListyearItem.
 */
package fwg.mdc.btc.ezleave.model.absencetype

import com.google.gson.annotations.SerializedName

data class Years(

	@field:SerializedName("yeardesc")
	val yeardesc: String? = null,

	@field:SerializedName("listyear")
	val listyear: String? = null
)
