/*
 * Header of a team-absence reply as read by Gson; every field, flag and code included, is a
 * nullable string, so callers compare text, not numbers.
 */
package fwg.mdc.btc.ezleave.model.viewteamabsence

import com.google.gson.annotations.SerializedName

data class Head(

	@field:SerializedName("errordesc")
	val errordesc: String? = null,

	@field:SerializedName("method")
	val method: String? = null,

	@field:SerializedName("errorflag")
	val errorflag: String? = null,

	@field:SerializedName("model")
	val model: String? = null,

	@field:SerializedName("errorcode")
	val errorcode: String? = null
)
