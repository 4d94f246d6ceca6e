/*
 * Mutable holder pairing a request year and a display year with an id.
 */
package fwg.mdc.btc.ezleave.data

class LeaveYearInfo {
    var yearRequest: String? = null
    var yearShow: String? = null
    var id: Int = 0
}
