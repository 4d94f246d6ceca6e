/*
 * Holds one absence type name and its id, both nullable JSON strings, with the same fields as
 * ListtypeItem.
 */
package fwg.mdc.btc.ezleave.model.absencetype

import com.google.gson.annotations.SerializedName

data class Listtype(

	@field:SerializedName("absencetype")
	val absencetype: String? = null,

	@field:SerializedName("absencetypeid")
	val absencetypeid: String? = null
)
