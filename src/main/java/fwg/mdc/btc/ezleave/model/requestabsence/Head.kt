/*
 * Holds the Gson-mapped header of the response, with error flag, code and description alongside
 * method and model strings.
 */
package fwg.mdc.btc.ezleave.model.requestabsence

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
