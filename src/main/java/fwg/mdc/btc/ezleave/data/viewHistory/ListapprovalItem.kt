/*
 * Gson model for one approved absence record, with dates, duration, status and cancel values all
 * kept as raw strings.
 */
package fwg.mdc.btc.ezleave.data.viewHistory

import com.google.gson.annotations.SerializedName

data class ListapprovalItem(
    @SerializedName("duration") var duration: String? = null,
    @SerializedName("enddate") var enddate: String? = null,
    @SerializedName("additional") var additional: String? = null,
    @SerializedName("absenceid") var absenceid: String? = null,
    @SerializedName("startdate") var startdate: String? = null,
    @SerializedName("absencenm") var absencenm: String? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("statuscheckname") var statuscheckname: String? = null,
    @SerializedName("absencedate") var absencedate: String? = null,
    @SerializedName("statuscode") var statuscode: String? = null,
    @SerializedName("cancel") var cancel: String? = null,
    @SerializedName("absdate") var absdate: String? = null
)
