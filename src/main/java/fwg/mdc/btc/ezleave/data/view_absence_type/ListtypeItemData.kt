/*
 * Gson fills one absence type from JSON; the properties are var, so callers can change them after
 * parsing.
 */
package fwg.mdc.btc.ezleave.data.view_absence_type

import com.google.gson.annotations.SerializedName

data class ListtypeItemData(@SerializedName("paidtype")
                            var paidtype: String? = null,
                            @SerializedName("description")
                            var description: String? = null,
                            @SerializedName("absencetype")
                            var absencetype: String? = null,
                            @SerializedName("absencetypeid")
                            var absencetypeid: String? = null,
                            @SerializedName("stickyID")
                            var stickyID:Int?=null)
