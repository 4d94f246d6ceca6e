/*
 * Maps the status and error keys of a response header onto nullable String fields through Gson's
 * SerializedName.
 */
package fwg.mdc.btc.ezleave.model.viewabsencehistory

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a key missing from the JSON decodes as null rather than as an
 * empty string.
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
