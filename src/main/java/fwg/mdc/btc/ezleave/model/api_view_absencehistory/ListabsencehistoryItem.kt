/*
 * Groups one history entry into three lists keyed listapproval, listdeny and listwaitingapproval;
 * each list and each of its elements may be null.
 */
package fwg.mdc.btc.ezleave.model.api_view_absencehistory

import com.google.gson.annotations.SerializedName

data class ListabsencehistoryItem(

	@field:SerializedName("listapproval")
	val listapproval: List<ListapprovalItem?>? = null,

	@field:SerializedName("listdeny")
	val listdeny: List<ListdenyItem?>? = null,

	@field:SerializedName("listwaitingapproval")
	val listwaitingapproval: List<ListwaitingapprovalItem?>? = null
)
