/*
 * Describes one entry of the login reply's listmodules array, parsed by Gson and parcelable along
 * with its parent Body.
 */
package fwg.mdc.btc.ezleave.model.login

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The JSON key statuscheckname maps to the property status, so the two names differ on purpose of
 * the annotation.
 */
@Parcelize
data class Listmodule(
    @field:SerializedName("moduleid")
    var moduleid: String? = null,
    @field:SerializedName("modulename")
    var modulename: String? = null,
    @field:SerializedName("moduleimage")
    var moduleimage: String? = null,
    @field:SerializedName("statuscheckname")
    var status: String? = null
):Parcelable
