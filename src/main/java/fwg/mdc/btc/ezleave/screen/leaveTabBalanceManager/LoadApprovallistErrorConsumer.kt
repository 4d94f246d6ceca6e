/*
 * Swallows every error from loading the approval list, with no handling at all.
 */
package fwg.mdc.btc.ezleave.screen.leaveTabBalanceManager

import io.reactivex.functions.Consumer

internal object LoadApprovallistErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
        }

}
