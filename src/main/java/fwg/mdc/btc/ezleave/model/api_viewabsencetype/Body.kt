/*
 * Holds the response body's employee name, paid-type groups and year data, each null when its JSON
 * key is absent.
 */
package fwg.mdc.btc.ezleave.model.api_viewabsencetype

import com.google.gson.annotations.SerializedName

data class Body(
        @SerializedName("empname")
        val empname: String? = null,
        @SerializedName("paidtype")
        val paidtype: List<PaidtypeItem?>? = null,
        @SerializedName("years")
        val years: Years? = null
)
