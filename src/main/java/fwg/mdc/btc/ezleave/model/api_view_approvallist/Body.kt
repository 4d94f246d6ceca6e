/*
 * Holds the data part of the approval-list reply: an employee's name and user id, a total count
 * and the nested approval entries.
 */
package fwg.mdc.btc.ezleave.model.api_view_approvallist

import com.google.gson.annotations.SerializedName

/**
 * The list, each entry in it, and the count can each be null, and nothing here keeps totalapproval
 * equal to the list size.
 */
data class Body(

	@field:SerializedName("empname")
	val empname: String? = null,

	@field:SerializedName("listapproval")
	val listapproval: List<ListapprovalItem?>? = null,

	@field:SerializedName("totalapproval")
	val totalapproval: Int? = null,

	@field:SerializedName("userid")
	val userid: String? = null
)
