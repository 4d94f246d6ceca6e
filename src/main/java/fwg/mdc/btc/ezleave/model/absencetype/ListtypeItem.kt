/*
 * Has the same two JSON string fields as Listtype, but PaidtypeItem's listtype holds Listtype, not
 * this type.
 */
package fwg.mdc.btc.ezleave.model.absencetype

import com.google.gson.annotations.SerializedName

data class ListtypeItem(

	@field:SerializedName("absencetype")
	val absencetype: String? = null,

	@field:SerializedName("absencetypeid")
	val absencetypeid: String? = null
)
