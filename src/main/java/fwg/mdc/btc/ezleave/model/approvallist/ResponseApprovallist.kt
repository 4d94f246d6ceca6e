/*
 * Gson model pairing nullable head and body; absent keys stay null.
 */
package fwg.mdc.btc.ezleave.model.approvallist

import com.google.gson.annotations.SerializedName

data class ResponseApprovallist(

	@field:SerializedName("head")
	val head: Head? = null,

	@field:SerializedName("body")
	val body: Body? = null
)
