/*
 * Maps one entry of the JSON listabsencereason array: a reason id and its name.
 */
package fwg.mdc.btc.ezleave.model.requestabsence

import com.google.gson.annotations.SerializedName

data class ListabsencereasonItem(
    @SerializedName("reasonid")
    val reasonid: String? = null,
    @SerializedName("reasonnm")
    val reasonnm: String? = null
)
