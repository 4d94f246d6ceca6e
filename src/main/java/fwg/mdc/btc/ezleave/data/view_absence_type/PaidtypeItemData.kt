/*
 * Groups absence types under one paid type: Gson parses the listtype array into ListtypeItemData
 * objects and leaves the list null when the key is missing.
 */
package fwg.mdc.btc.ezleave.data.view_absence_type

import com.google.gson.annotations.SerializedName

data class PaidtypeItemData(@SerializedName("paidtype")
                            var paidtype: String? = null,
                            @SerializedName("description")
                            var description: String? = null,
                            @SerializedName("listtype")
var listtype: List<ListtypeItemData>? = null)
