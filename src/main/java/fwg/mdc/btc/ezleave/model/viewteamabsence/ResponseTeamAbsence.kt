/*
 * Top-level team-absence reply; Gson fills bodyTeamAbsence from the JSON key body, leaving null if
 * absent.
 */
package fwg.mdc.btc.ezleave.model.viewteamabsence

import com.google.gson.annotations.SerializedName

data class ResponseTeamAbsence(

	@field:SerializedName("head")
	val head: Head? = null,

	@field:SerializedName("body")
	val bodyTeamAbsence: BodyTeamAbsence? = null
)
