/*
 * Holds one leave type's names in two languages, its abbreviation, its total and remaining amounts
 * as strings, a sticky id and a paid flag, and is Serializable as a whole.
 */
package fwg.mdc.btc.ezleave.data

import android.content.Context

import java.io.Serializable

class LeaveInfo : Serializable {
    lateinit var leaveType: String
    lateinit var leaveTypeTH: String
    lateinit var leaveTypeAbb: String
    lateinit var total: String
    lateinit var remain: String
    var stickyID: Int  = 0
    var paid: Boolean = false
    var context : Context? = null
    
    /**
     * Leaves the five string fields unset, so reading any of them before assigning it throws
     * UninitializedPropertyAccessException.
     */
    constructor()

    constructor(_leaveType:String,_leaveTypeTH:String, _leaveTypeAbb:String,_total:String,_remain:String,stickyID:Int,_paid:Boolean) {
        this.leaveType = _leaveType
        this.leaveTypeTH=_leaveTypeTH
        this.leaveTypeAbb = _leaveTypeAbb
        this.total = _total
        this.remain = _remain
        this.stickyID = stickyID
        this.paid = _paid
    }
}
