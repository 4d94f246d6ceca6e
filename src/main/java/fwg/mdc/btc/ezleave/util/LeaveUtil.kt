/*
 * Companion helpers that format leave durations and times for display, reading the day, hour and
 * minute labels from the main activity's string resources through systemInfo.
 */
package fwg.mdc.btc.ezleave.util

import android.util.Log

import com.obmerex.core.screen.ScreenFragment
import com.obmerex.core.system.systemInfo

import fwg.mdc.btc.ezleave.R

class LeaveUtil : ScreenFragment() {

    companion object {
        var TAG = "LeaveUtil"

        /**
         * Turns a colon-separated day:hour:minute string into labelled parts and skips zero parts,
         * so "1:0:30" gives " 1 <day> 30 <min>" with a leading space. Null or empty input gives "0
         * <day>", input without a colon gives an empty string, and a non-numeric part makes toInt
         * throw NumberFormatException.
         */
        fun getHourNoFormat(_leaveHour: String?): String {
            var str = ""
            val unitLabels = arrayOf(
                systemInfo.getMainActivity().resources.getString(R.string.leave_day),
                systemInfo.getMainActivity().resources.getString(R.string.leave_hour),
                systemInfo.getMainActivity().resources.getString(R.string.leave_min)
            )
            if (_leaveHour == null) {
                str = "0 " + unitLabels[0]
            } else {
                if (_leaveHour != "") {
                    if (_leaveHour.contains(":")) {
                        val parts = _leaveHour.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                        Log.d(TAG, "leave hous : $_leaveHour")
                        for ((pos, item) in parts.withIndex()) {
                            val amount = item.toInt()
                            if (amount != 0)
                                str += " $amount ${unitLabels[pos]}"
                        }
                    }
                } else {
                    str = "0 " + unitLabels[0]
                }
            }
            return str

        }
        /**
         * Swaps the dot in an "hh.mm" string for a colon, so "08.30" becomes "08:30". Null is
         * treated as "00.00", and input without a dot comes back unchanged after the index error
         * is printed.
         */
        fun getFomatTime(time:String?):String{
            val defaultTime:String =  time ?: "00.00"
            var newFormatTime=defaultTime
            try {
                val splitTime = defaultTime.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                newFormatTime = splitTime[0]+":"+splitTime[1]
            }catch (ex:IndexOutOfBoundsException){
                ex.printStackTrace()
            }


            return newFormatTime

        }
    }


}
