/*
 * Mutable holder pairing a leave status with cancel and show flags.
 */
package fwg.mdc.btc.ezleave.data

class LeaveHistoryStatusModel{
    var leaveStatus:String?=null
    var isCancel:Boolean?=false
    var isShow:Boolean?=false

}
