/*
 * One team-member entry from the listteam JSON array, with name and user id.
 */
package fwg.mdc.btc.ezleave.model.viewteamabsence

import com.google.gson.annotations.SerializedName

data class ListteamItem(

	@field:SerializedName("empname")
	val empname: String? = null,

	@field:SerializedName("userid")
	val userid: String? = null
)
