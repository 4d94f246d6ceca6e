/*
 * Holds a paid type code and its description, with the absence types listed under it, and Gson
 * leaves each field null when it is absent.
 */
package fwg.mdc.btc.ezleave.model.absencetype

import com.google.gson.annotations.SerializedName

data class PaidtypeItem(

	@field:SerializedName("paidtype")
	val paidtype: String? = null,

	@field:SerializedName("description")
	val description: String? = null,

	@field:SerializedName("listtype")
	val listtype: List<Listtype>? = null
)
