/*
 * Holds one module entry as Gson reads it; all fields, even totalinbox, are nullable strings, so
 * they need a null check and parsing before numeric use.
 */
package fwg.mdc.btc.ezleave.model.api_getmodulelist

import com.google.gson.annotations.SerializedName

data class ListmodulesItem(
    @SerializedName("moduleid")
    val moduleid: String? = null,
    @SerializedName("moduleimage")
    val moduleimage: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("totalinbox")
    val totalinbox: String? = null,
    @SerializedName("name")
    val name: String? = null
)
