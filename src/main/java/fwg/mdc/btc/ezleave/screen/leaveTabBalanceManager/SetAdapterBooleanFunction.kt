/*
 * Takes a Boolean and returns Unit without using the value.
 */
package fwg.mdc.btc.ezleave.screen.leaveTabBalanceManager

object SetAdapterBooleanFunction : (Boolean) -> Unit {
    override fun invoke(valueSet: Boolean) {
    }
}
