/*
 * Gson model for the payload of an absence-history reply, holding the employee name, user id,
 * period bounds as strings, and the history entries.
 */
package fwg.mdc.btc.ezleave.data.viewHistory

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so any key missing from the JSON leaves that property null.
 */
data class Body(
    @SerializedName("empname")
    val empname: String? = null,
    @SerializedName("listabsencehistory")
    val listabsencehistory: List<ListabsencehistoryItem>? = null,
    @SerializedName("period_enddate")
    val periodEnddate: String? = null,
    @SerializedName("userid")
    val userid: String? = null,
    @SerializedName("period_startdate")
    val periodStartdate: String? = null
)
