/*
 * Declares a class with no members or behaviour.
 */
package fwg.mdc.btc.ezleave.data

class LeaveHistoryData{
}
