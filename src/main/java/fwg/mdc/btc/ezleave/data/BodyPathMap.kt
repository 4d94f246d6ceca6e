/*
 * Bundles ten nullable string fields, each mapped by Gson to a lowercase JSON key of the same
 * name.
 */
package fwg.mdc.btc.ezleave.data

import com.google.gson.annotations.SerializedName

/**
 * Dates, ids and the all-day flag are all typed as String, so no format is checked here, and unset
 * fields stay null.
 */
data class BodyPathMap(
        @SerializedName("userid") var userid : String? = null,
        @SerializedName("site") var site : String? = null,
        @SerializedName("language") var language : String? = null,
        @SerializedName("yearly") var yearly : String? = null,
        @SerializedName("absenceid") var absenceid : String? = null,
        @SerializedName("alldayflag") var alldayflag : String? = null,
        @SerializedName("startdate") var startdate : String? = null,
        @SerializedName("enddate") var enddate : String? = null,
        @SerializedName("reasonid") var reasonid : String? = null,
        @SerializedName("remarks") var remarks : String? = null
)
