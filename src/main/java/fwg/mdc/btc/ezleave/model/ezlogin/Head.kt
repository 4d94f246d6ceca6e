/*
 * Maps the "head" JSON object to nullable Strings; errorflag and errorcode arrive as text, so
 * callers compare strings, not numbers.
 */
package fwg.mdc.btc.ezleave.model.ezlogin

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
