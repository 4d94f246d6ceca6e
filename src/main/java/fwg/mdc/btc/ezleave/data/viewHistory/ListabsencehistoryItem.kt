/*
 * Groups approved, denied and waiting-approval absence lists; listdeny is List<Any>, so Gson fills
 * it with generic maps or primitives.
 */
package fwg.mdc.btc.ezleave.data.viewHistory

import com.google.gson.annotations.SerializedName

data class ListabsencehistoryItem(
    @SerializedName("listapproval")
    val listapproval: List<ListapprovalItem>? = null,
    @SerializedName("listdeny")
    val listdeny: List<Any>? = null,
    @SerializedName("listwaitingapproval")
    val listwaitingapproval: List<ListwaitingapprovalItem>? = null
)
