/*
 * Gson maps this class to and from JSON under the four lower-case keys named below.
 */
package fwg.mdc.btc.ezleave.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ApproveListAll(
    @Expose
    @SerializedName("userid")
    var userid: String?=null,
    @Expose
    @SerializedName("absenceid")
    var absenceid: String?=null,
    @Expose
    @SerializedName("approveid")
    var approveid: String?=null,
    @Expose
    @SerializedName("approvalflag")
    var approvalflag: String?=null
)
