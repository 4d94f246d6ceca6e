/*
 * Gson parses a year description plus its listyear array of ListyearItemData entries; both
 * nullable.
 */
package fwg.mdc.btc.ezleave.data.view_absence_type

import com.google.gson.annotations.SerializedName

data class YearsData(@SerializedName("yeardesc")
                     val yeardesc: String? = null,
                     @SerializedName("listyear")
val listyear: List<ListyearItemData>? = null)
