/*
 * Top-level Gson target for the absence-balance call, pairing the status header with the payload
 * body.
 */
package fwg.mdc.btc.ezleave.model.api_viewabsencebalance

import com.google.gson.annotations.SerializedName

data class ResponseViewabsencebalance(

	@field:SerializedName("head")
	val head: Head? = null,

	@field:SerializedName("body")
	val body: Body? = null
)
