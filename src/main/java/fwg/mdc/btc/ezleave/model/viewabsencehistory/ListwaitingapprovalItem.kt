/*
 * Maps one absence entry in the waiting-approval list onto nullable String fields, decoded by Gson
 * from the keys named in SerializedName.
 */
package fwg.mdc.btc.ezleave.model.viewabsencehistory

import com.google.gson.annotations.SerializedName

/**
 * Duration and dates are kept as unparsed strings, and the fields and JSON keys are the same as in
 * ListapprovalItem.
 */
data class ListwaitingapprovalItem(

		@field:SerializedName("duration")
	val duration: String? = null,

		@field:SerializedName("enddate")
	val enddate: String? = null,

		@field:SerializedName("additional")
	val additional: String? = null,

		@field:SerializedName("absenceid")
	val absenceid: String? = null,

		@field:SerializedName("startdate")
	val startdate: String? = null,

		@field:SerializedName("absencenm")
	val absencenm: String? = null
)
