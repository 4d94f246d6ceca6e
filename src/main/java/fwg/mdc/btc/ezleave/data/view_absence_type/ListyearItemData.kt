/*
 * Gson reads one year, as a nullable string, from key year.
 */
package fwg.mdc.btc.ezleave.data.view_absence_type

import com.google.gson.annotations.SerializedName

data class ListyearItemData(@SerializedName("year")
                            var year: String? = null)
