/*
 * Top-level Gson shape of the approval-list reply, pairing a status head with a data body; either
 * one may be null.
 */
package fwg.mdc.btc.ezleave.model.api_view_approvallist

import com.google.gson.annotations.SerializedName

data class ResponseApprovallist(

	@field:SerializedName("head")
	val head: Head? = null,

	@field:SerializedName("body")
	val body: Body? = null
)
