/*
 * Groups absence types under one paid type and description; the list and each entry may be null.
 */
package fwg.mdc.btc.ezleave.model.api_viewabsencetype

import com.google.gson.annotations.SerializedName

data class PaidtypeItem(
        @SerializedName("paidtype")
        val paidtype: String? = null,
        @SerializedName("description")
        val description: String? = null,
        @SerializedName("listtype")
        val listtype: List<ListtypeItem?>? = null
)
