/*
 * Holds a year description and a list of year strings, any element possibly null.
 */
package fwg.mdc.btc.ezleave.model.api_viewabsencetype

import com.google.gson.annotations.SerializedName

data class Years(
        @SerializedName("yeardesc")
        val yeardesc: String? = null,
        @SerializedName("listyear")
        val listyear: List<String?>? = null
)
