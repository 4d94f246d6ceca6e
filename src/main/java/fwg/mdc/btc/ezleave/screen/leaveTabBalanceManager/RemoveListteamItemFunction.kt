/*
 * Removes the item from the list if it is present, then logs the new size; the returned Int is the
 * result of the Log.e call.
 */
package fwg.mdc.btc.ezleave.screen.leaveTabBalanceManager

import android.util.Log

import fwg.mdc.btc.ezleave.data.appprovalModel.ListteamItemData

object RemoveListteamItemFunction : (ListteamItemData, ArrayList<ListteamItemData>) -> Int {
    override fun invoke(item: ListteamItemData, list: ArrayList<ListteamItemData>) = list.run {
        remove(item)
        Log.e("arrayList", "" + list.size)
    }
}
