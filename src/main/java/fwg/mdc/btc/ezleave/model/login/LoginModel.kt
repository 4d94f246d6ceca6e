/*
 * Top-level login reply: Gson maps the JSON head and body objects into Head and Body, and the
 * whole tree stays parcelable.
 */
package fwg.mdc.btc.ezleave.model.login

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LoginModel(
    @field:SerializedName("head")
    var head: Head? = null,
    @field:SerializedName("body")
    var body: Body? = null
):Parcelable
