/*
 * Groups one employee's absence requests under a name and user id; the nested list and each item
 * in it may be null.
 */
package fwg.mdc.btc.ezleave.model.api_view_approvallist

import com.google.gson.annotations.SerializedName

data class ListapprovalItem(

	@field:SerializedName("empname")
	val empname: String? = null,

	@field:SerializedName("userid")
	val userid: String? = null,

	@field:SerializedName("listabsencerequest")
	val listabsencerequest: List<ListabsencerequestItem?>? = null
)
