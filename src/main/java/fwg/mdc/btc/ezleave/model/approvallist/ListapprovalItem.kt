/*
 * Gson model for one employee's entry in an approval list, pairing project and identity fields
 * with nested team and absence request lists.
 */
package fwg.mdc.btc.ezleave.model.approvallist

import com.google.gson.annotations.SerializedName

/**
 * Either list stays null when its JSON key is absent.
 */
data class ListapprovalItem(

	@field:SerializedName("projectname")
	val projectname: String? = null,

	@field:SerializedName("listteam")
	val listteam: List<ListteamItem>? = null,

	@field:SerializedName("employeeid")
	val employeeid: String? = null,

	@field:SerializedName("empname")
	val empname: String? = null,

	@field:SerializedName("userid")
	val userid: String? = null,

	@field:SerializedName("listabsencerequest")
	val listabsencerequest: List<ListabsencerequestItem>? = null
)
