/*
 * Top-level JSON response that pairs head and body, where body is a var so callers can replace it
 * after parsing.
 */
package fwg.mdc.btc.ezleave.model.absencetype

import com.google.gson.annotations.SerializedName

data class ResponseViewAbsenseType(

	@field:SerializedName("head")
	val head: Head? = null,

	@field:SerializedName("body")
	var body: Body? = null
)
