/*
 * Top-level module list response, which Gson fills from the head and body JSON keys.
 */
package fwg.mdc.btc.ezleave.model.api_getmodulelist

import com.google.gson.annotations.SerializedName

data class ResponseModulelist(
    @SerializedName("head")
    val head: Head? = null,
    @SerializedName("body")
    val body: Body? = null
)
