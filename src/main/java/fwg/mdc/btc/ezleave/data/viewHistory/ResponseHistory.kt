/*
 * Gson splits a history reply into head and body; either may be null.
 */
package fwg.mdc.btc.ezleave.data.viewHistory

import com.google.gson.annotations.SerializedName

data class ResponseHistory(@SerializedName("head")
 val head: Head? = null,
 @SerializedName("body")
val body: Body? = null)
