/*
 * Pairs one absence type's label with its id, both as nullable strings.
 */
package fwg.mdc.btc.ezleave.model.api_viewabsencetype

import com.google.gson.annotations.SerializedName

data class ListtypeItem(
        @SerializedName("absencetype")
        val absencetype: String? = null,
        @SerializedName("absencetypeid")
        val absencetypeid: String? = null
)
