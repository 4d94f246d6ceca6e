/*
 * Gson fills this from the body's "paidtype" array and "years" object, and keys that are missing
 * stay null.
 */
package fwg.mdc.btc.ezleave.model.absencetype

import com.google.gson.annotations.SerializedName

data class Body(

	@field:SerializedName("paidtype")
	val paidtype: List<PaidtypeItem>? = null,

	@field:SerializedName("years")
	val years: Years? = null
)
