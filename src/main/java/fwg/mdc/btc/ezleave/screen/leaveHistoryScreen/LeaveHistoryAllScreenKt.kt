@file:JvmName("LeaveHistoryAllScreenKt")

package fwg.mdc.btc.ezleave.screen.leaveHistoryScreen

/**
 * Must stay equal to the argument keys the screen reads.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
