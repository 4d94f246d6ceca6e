/*
 * Gson model for a reply header, with error flag, code and description plus method and model, all
 * kept as strings.
 */
package fwg.mdc.btc.ezleave.data.viewHistory

import com.google.gson.annotations.SerializedName

data class Head(
    @SerializedName("errordesc")
    val errordesc: String? = null,
    @SerializedName("method")
    val method: String? = null,
    @SerializedName("errorflag")
    val errorflag: String? = null,
    @SerializedName("model")
    val model: String? = null,
    @SerializedName("errorcode")
    val errorcode: String? = null
)
