/*
 * One item of JSON data that Gson reads, with each SerializedName key mapped onto a nullable
 * String property of the same name.
 */
package fwg.mdc.btc.ezleave.model.api_view_absencehistory

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a key missing from the JSON leaves its field null, and dates
 * and duration stay raw strings. Only statuscode, cancel and absdate are var and can be reassigned
 * after parsing.
 */
data class ListdenyItem(

    @field:SerializedName("duration")
    val duration: String? = null,

    @field:SerializedName("enddate")
    val enddate: String? = null,

    @field:SerializedName("additional")
    val additional: String? = null,

    @field:SerializedName("absenceid")
    val absenceid: String? = null,

    @field:SerializedName("startdate")
    val startdate: String? = null,

    @field:SerializedName("absencedate")
    val absencedate: String? = null,

    @field:SerializedName("absencenm")
    val absencenm: String? = null,

    @field:SerializedName("status")
    val status: String? = null,

    @field:SerializedName("statuscode")
    var statuscode: String? = null,


    @field:SerializedName("cancel")
    var cancel: String? = null,



    @field:SerializedName("absdate")
    var absdate: String? = null
)
