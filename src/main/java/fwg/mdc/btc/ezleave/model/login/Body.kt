/*
 * Holds the user and company details of a login reply, which Gson fills from the JSON keys named
 * in each SerializedName, and which Parcelize lets travel between Android components as a Parcel.
 */
package fwg.mdc.btc.ezleave.model.login

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Every field is nullable with a null default, so a key missing from the JSON leaves that field
 * null; listmodules can therefore be null, not only empty.
 */
@Parcelize
data class Body(
    @field:SerializedName("userid")
    var userid: String? = null,
    @field:SerializedName("usertname")
    var usertname: String? = null,
    @field:SerializedName("usertsurname")
    var usertsurname: String? = null,
    @field:SerializedName("photoimage")
    var photoimage: String? = null,
    @field:SerializedName("email")
    var email: String? = null,
    @field:SerializedName("role")
    var role: String? = null,
    @field:SerializedName("comid")
    var comid: String? = null,
    @field:SerializedName("comname")
    var comname: String? = null,
    @field:SerializedName("listmodules")
    var listmodules: List<Listmodule>? = null
):Parcelable
