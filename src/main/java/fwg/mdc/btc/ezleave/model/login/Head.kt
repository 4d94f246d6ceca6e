/*
 * Carries the status part of a login reply: model and method names plus an error flag, code and
 * description.
 */
package fwg.mdc.btc.ezleave.model.login

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Every field is a nullable String, so even errorflag arrives as text and absent keys stay null.
 */
@Parcelize
data class Head(
    @field:SerializedName("model")
    var model: String? = null,
    @field:SerializedName("method")
    var method: String? = null,
    @field:SerializedName("errorflag")
    var errorflag: String? = null,
    @field:SerializedName("errorcode")
    var errorcode: String? = null,
    @field:SerializedName("errordesc")
    var errordesc: String? = null
):Parcelable
