/*
 * Carries a nullable check-all flag and a background resource string for Gson.
 */
package fwg.mdc.btc.ezleave.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Both fields stay null until set or deserialized.
 */
data class ApproveListCheack(
        @Expose
        @SerializedName("flagCheckAll")
        var flagCheckAll :Boolean? = null,

        @Expose
        @SerializedName("backgroundResource")
        var backgroundResource: String? = null
)
