/*
 * Holds one paid-type group from the absence balance JSON, mapped by Gson through the
 * SerializedName keys. Every field is nullable, so a key missing from the JSON leaves its field
 * null.
 */
package fwg.mdc.btc.ezleave.data.viewabsencebalance_data

import com.google.gson.annotations.SerializedName

data class PaidTypetypeItem(

        @field:SerializedName("paidtype")
        var paidtype: String? = null,

        @field:SerializedName("listpaidtype")
        var listpaidtype: List<ListpaidtypeItem>? = null,

        @field:SerializedName("listunpaidtype")
        var listunpaidtype: List<ListunpaidtypeItem>? = null,

        @field:SerializedName("description")
        var description: String? = null
)
