/*
 * Gson model for a response header carrying the error flag, code and description, alongside method
 * and model names.
 */
package fwg.mdc.btc.ezleave.model.approvallist

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null, so any key missing from the JSON leaves its field null.
 */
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
