@file:JvmName("LeaveHistoryRejectScreenKt")

package fwg.mdc.btc.ezleave.screen.leaveHistoryScreen

/**
 * Same keys as the literal "param1" and "param2" used by the screen's arguments.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
