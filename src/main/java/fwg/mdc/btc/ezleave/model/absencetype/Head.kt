/*
 * Holds the response header as read by Gson, with every field kept as a nullable string, including
 * the error flag, error code and error description.
 */
package fwg.mdc.btc.ezleave.model.absencetype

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
