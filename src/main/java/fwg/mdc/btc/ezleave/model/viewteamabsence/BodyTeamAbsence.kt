/*
 * Gson target for a team-absence body: one employee's name and id, plus their team list.
 */
package fwg.mdc.btc.ezleave.model.viewteamabsence

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class BodyTeamAbsence(

	@field:SerializedName("empname")
	val empname: String? = null,

	@field:SerializedName("listteam")
	val listteam: ArrayList<ListteamItem>? = null,

	@field:SerializedName("userid")
	val userid: String? = null
)
