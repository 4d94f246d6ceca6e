/*
 * Holds the Gson-mapped body of an absence-request response: employee and absence fields plus a
 * list of reason items.
 */
package fwg.mdc.btc.ezleave.model.requestabsence

import com.google.gson.annotations.SerializedName

/**
 * Each property defaults to null, so a key missing from the JSON leaves that field null.
 */
data class Body(
    @SerializedName("empname")
    val empname: String? = null,
    @SerializedName("paidtype")
    val paidtype: String? = null,
    @SerializedName("listabsencereason")
    val listabsencereason: List<ListabsencereasonItem>? = null,
    @SerializedName("absenceid")
    val absenceid: String? = null,
    @SerializedName("userid")
    val userid: String? = null,
    @SerializedName("absencenm")
    val absencenm: String? = null
)
