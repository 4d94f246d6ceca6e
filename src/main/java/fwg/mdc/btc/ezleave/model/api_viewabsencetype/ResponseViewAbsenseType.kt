/*
 * Root object Gson fills from the reply; unlike head, body is reassignable.
 */
package fwg.mdc.btc.ezleave.model.api_viewabsencetype

import com.google.gson.annotations.SerializedName

data class ResponseViewAbsenseType(
    @SerializedName("head")
    val head: Head? = null,
    @SerializedName("body")
    var body: Body? = null
)
