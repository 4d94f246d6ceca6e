/*
 * Gson fills the response body's site, user id and module list here; keys missing from the JSON
 * stay null.
 */
package fwg.mdc.btc.ezleave.model.api_getmodulelist

import com.google.gson.annotations.SerializedName

data class Body(
    @SerializedName("site")
    val site: String? = null,
    @SerializedName("listmodules")
    val listmodules: List<ListmodulesItem?>? = null,
    @SerializedName("userid")
    val userid: String? = null
)
