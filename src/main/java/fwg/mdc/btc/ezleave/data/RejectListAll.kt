/*
 * Gson-mapped record of one approval entry, where each property is bound to its lowercase JSON key
 * and defaults to null.
 */
package fwg.mdc.btc.ezleave.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RejectListAll(
    @SerializedName("userid") @Expose var userid : String? = null,
    @SerializedName("absenceid") @Expose var absenceid : String?=null,
    @SerializedName("approveid") @Expose var approveid : String? = null,
    @SerializedName("approvalflag") @Expose var approvalflag : String? = null
)
