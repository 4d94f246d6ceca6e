/*
 * Builds a text for a bottom navigation item id, with a suffix added when the item was reselected.
 */
package fwg.mdc.btc.ezleave.screen.leaveTabBalanceManager

import fwg.mdc.btc.ezleave.R

internal object TabMessage {

    operator fun get(menuItemId: Int, isReselection: Boolean): String {
        var message = "Content for "
        // An unmatched id leaves just "Content for " with its trailing space. For example,
        // navigation_leave_approve with isReselection true gives "Content for favorites WAS
        // RESELECTED! YAY!".
        when (menuItemId) {

            R.id.navigation_leave_approve -> {
                message += "favorites"
            }

            R.id.navigation_leave_history_all-> {
                message += "recents"
            }
        }
        if (isReselection) {
            message += " WAS RESELECTED! YAY!"
        }
        return message
    }
}
