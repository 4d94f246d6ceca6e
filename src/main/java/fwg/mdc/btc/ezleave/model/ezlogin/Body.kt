/*
 * Holds the "body" JSON object, with each field bound to its JSON key by SerializedName. Every
 * field is a nullable String that defaults to null, so a key missing from the JSON leaves its
 * field null. Parcelize makes the object Parcelable so it can go into a Bundle.
 */
package fwg.mdc.btc.ezleave.model.ezlogin

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes every constructor property to the parcel, so adding, removing or reordering
 * fields changes the parcel layout; gps and key are plain text, so callers must parse them.
 */
@Parcelize
data class Body(
    @SerializedName("photoimage")
    val photoimage: String? = null,
    @SerializedName("role")
    val role: String? = null,
    @SerializedName("usertsurname")
    val usertsurname: String? = null,
    @SerializedName("change")
    val change: String? = null,
    @SerializedName("underlines")
    val underlines: String? = null,
    @SerializedName("usertype")
    val usertype: String? = null,
    @SerializedName("comname")
    val comname: String? = null,
    @SerializedName("gps")
    val gps: String? = null,
    @SerializedName("userid")
    val userid: String? = null,
    @SerializedName("compid")
    val compid: String? = null,
    @SerializedName("usertname")
    val usertname: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("branchname")
    val branchname: String? = null
): Parcelable
