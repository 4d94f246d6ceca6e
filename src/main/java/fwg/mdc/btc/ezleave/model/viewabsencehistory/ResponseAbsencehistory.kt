/*
 * Gson-mapped top-level absence-history reply pairing a head and body, either null when missing.
 */
package fwg.mdc.btc.ezleave.model.viewabsencehistory

import com.google.gson.annotations.SerializedName

data class ResponseAbsencehistory (
    @SerializedName("head")
    val head: Head? = null,

    @SerializedName("body")
    val body: Body? = null
)
