/*
 * Holds the status part of the approval-list reply; every field, including the error flag and
 * code, is a string, so checks on them compare text.
 */
package fwg.mdc.btc.ezleave.model.api_view_approvallist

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
