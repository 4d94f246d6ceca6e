/*
 * Top-level "head" and "body" JSON objects; either stays null when its key is missing.
 */
package fwg.mdc.btc.ezleave.model.ezlogin

import com.google.gson.annotations.SerializedName

data class EzmobileLogin(
    @SerializedName("head")
    val head: Head? = null,
    @SerializedName("body")
    val body: Body? = null
)
