/*
 * Holds the response header's error flag, code and description plus method and model, all as
 * nullable strings that Gson fills by their SerializedName keys.
 */
package fwg.mdc.btc.ezleave.model.api_view_absencehistory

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
