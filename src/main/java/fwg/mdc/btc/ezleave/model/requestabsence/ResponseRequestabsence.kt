/*
 * Top-level Gson target that pairs a Head with a Body; each stays null if its key is absent.
 */
package fwg.mdc.btc.ezleave.model.requestabsence

import com.google.gson.annotations.SerializedName

data class ResponseRequestabsence(
    @SerializedName("head")
    val head: Head? = null,
    @SerializedName("body")
    val body: Body? = null
)
