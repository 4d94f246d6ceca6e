/*
 * Gson maps one leave entry from a history response onto this immutable data class, matching each
 * property to the JSON key in its SerializedName annotation.
 */
package fwg.mdc.btc.ezleave.data.viewHistory

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a key absent from the JSON leaves that property null; dates
 * and duration stay unparsed strings.
 */
data class ListwaitingapprovalItem( @SerializedName("duration")
                                    val duration: String? = null,
                                    @SerializedName("enddate")
                                    val enddate: String? = null,
                                    @SerializedName("additional")
                                    val additional: String? = null,
                                    @SerializedName("absenceid")
                                    val absenceid: String? = null,
                                    @SerializedName("startdate")
val startdate: String? = null,
@SerializedName("absencenm")
val absencenm: String? = null)
