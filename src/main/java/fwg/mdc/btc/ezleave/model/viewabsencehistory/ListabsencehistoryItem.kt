/*
 * Groups decoded absence entries into three nullable lists, each filled by Gson from its own JSON
 * key.
 */
package fwg.mdc.btc.ezleave.model.viewabsencehistory

import com.google.gson.annotations.SerializedName

/**
 * Because listdeny is typed ArrayList<Any?>, Gson decodes its elements without a model class, as
 * generic maps or primitives.
 */
data class ListabsencehistoryItem(

		@field:SerializedName("listapproval")
	val listapproval: ArrayList<ListapprovalItem?>? = null,

		@field:SerializedName("listdeny")
	val listdeny: ArrayList<Any?>? = null,

		@field:SerializedName("listwaitingapproval")
	val listwaitingapproval: ArrayList<ListwaitingapprovalItem?>? = null
)
