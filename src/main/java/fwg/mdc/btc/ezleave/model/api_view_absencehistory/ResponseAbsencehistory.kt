/*
 * Gson maps a response's head and body keys here, and a missing key leaves null.
 */
package fwg.mdc.btc.ezleave.model.api_view_absencehistory

import com.google.gson.annotations.SerializedName

data class ResponseAbsencehistory(

    @field:SerializedName("head")
    val head: Head? = null,

    @field:SerializedName("body")
    val body: Body? = null
)
