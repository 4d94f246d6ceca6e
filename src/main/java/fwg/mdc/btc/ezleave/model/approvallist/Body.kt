/*
 * Gson model for the body of an approval list response: the approver's name and user id, a total,
 * and a nullable list of ListapprovalItem entries.
 */
package fwg.mdc.btc.ezleave.model.approvallist

import com.google.gson.annotations.SerializedName

data class Body(

	@field:SerializedName("empname")
	val empname: String? = null,

	@field:SerializedName("listapproval")
	val listapproval: List<ListapprovalItem>? = null,

	@field:SerializedName("totalapproval")
	val totalapproval: String? = null,

	@field:SerializedName("userid")
	val userid: String? = null
)
