/*
 * Converts dates between epoch-millisecond strings, Gregorian text and Buddhist-era text, almost
 * entirely through static functions on the companion object. Most functions parse with
 * SimpleDateFormat in the default locale, shift the year by 543 for four-digit years or by 43 for
 * two-digit years, then rebuild the text by splitting on spaces, slashes or commas. Parse failures
 * are printed and usually leave a fallback: the current time, an empty string or null. Formatters
 * are created inside each call and never shared, so calls keep no state between them.
 * ConfigData.isThLang picks the Thai or the other path in two of the functions.
 */
package fwg.mdc.btc.ezleave.util

import android.os.Build
import android.text.format.DateUtils
import android.util.Log

import com.obmerex.core.screen.ScreenFragment

import fwg.mdc.btc.ezleave.data.ConfigData
import fwg.mdc.btc.ezleave.libs.DateTimeFormat

import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.chrono.ThaiBuddhistChronology
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The only instance member is private, so callers use the companion functions without creating an
 * instance.
 */
class DateTime : ScreenFragment() {

    /**
     * Expects at least four space-separated tokens and ignores the first; tokens one to three are
     * day, month name and a Buddhist-era year. The first parse is outside the try, so its failure
     * propagates. The parsed Date's toString text is then parsed again with the caller's format,
     * and the current time is returned if that fails.
     */
    private fun getDateNew(format: String, dateTime: String): Date {
        val t = dateTime.split(Regex(" ")).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Buddhist era year to Gregorian
        val year = t[3].toInt() - 543
        val dateBF = t[1] + " " + t[2] + " " + year
        val _format = SimpleDateFormat(ConfigData.dateMAlphaFormat)
        val dateMAlpha = _format.parse(dateBF)
        val formatter = SimpleDateFormat(format)
        var date = Date()
        try {
            date = formatter.parse(dateMAlpha.toString())
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date
    }

    companion object {



        /**
         * The input is epoch milliseconds as text, and toLong throws on anything non-numeric.
         */
        fun convertToDate(_createDateString : String, _formatStr : String 
        ) : String {
            var createDateStr = ""
            val createDate = _createDateString.toLong()
            val now = System.currentTimeMillis()
            // Only times strictly in the past and less than one day old get relative text; future
            // times, the exact current moment and anything older are formatted with the pattern.
            if (now > createDate && now - createDate < DateUtils.DAY_IN_MILLIS) {
                // A minimum resolution of 0 lets spans under a minute be reported in seconds.
                createDateStr = DateUtils.getRelativeTimeSpanString(createDate, now, 0L).toString()
            } else {
                val date = Date(createDate)
                val simpleDateFormat = SimpleDateFormat(_formatStr)
                createDateStr = simpleDateFormat.format(date)
            }
            return createDateStr
        }


        fun convertToDateNormal(_attendanceDateString : String , _formatStr : String 
        ) : String {
            var createDateStr = ""
            // Only the literal text "null" maps to "-"; any other value must be numeric epoch
            // milliseconds.
            if(_attendanceDateString!="null"){
                val attendanceDate = _attendanceDateString.toLong()

                val date = Date(attendanceDate)
                val simpleDateFormat = SimpleDateFormat(_formatStr)
                createDateStr = simpleDateFormat.format(date)
            }else{
                createDateStr="-"
            }
            return createDateStr
        }

        fun convertToNormalDate(_createDateString : String ?
        ) : String ? {
            if (_createDateString != null) {
                // Dashes are stripped so that yyyy-MM-dd input can be parsed as yyyyMMdd; null
                // input or a failed parse returns an empty string.
                val dateString = _createDateString.replace("-", "")
                val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
                var date: Date? = null
                try {
                    date = simpleDateFormat.parse(dateString)
                } catch (e: ParseException) {
                    e.printStackTrace()
                    return ""
                }

                var createDate: String? = ""
                // Thai output comes from DateTimeFormat().getStartDate; otherwise dd MMM yyyy is
                // used in the default locale with the Gregorian year.
                if (ConfigData.isThLang) {
                    createDate = DateTimeFormat().getStartDate(date)
                } else {
                    val sdf = SimpleDateFormat("dd MMM yyyy")
                    val currentDate = Date(date!!.time)
                    createDate = sdf.format(currentDate).toString()
                }
                return createDate
            } else {
                return ""
            }
        }

        /**
         * Returns "years,months" from a dash-separated start date to now via getDiffYears. If
         * parsing fails, startDate stays null and getCalendar substitutes the current time, so the
         * result is normally "0,0".
         */
        fun calculatePeriodTime(_createDateString : String
        ) : String {
            val dateString = _createDateString.replace("-", "")
            val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
            var startDate: Date? = null
            val calendar = Calendar.getInstance()
            val date = calendar.time

            try {
                startDate = simpleDateFormat.parse(dateString)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return getDiffYears(startDate, date)
        }
        /**
         * Months come only from the month fields; the day of the month only decides whether the
         * last year and month are counted as complete.
         */
        fun getDiffYears(_start: Date?, _current: Date): String {
            val startCal = getCalendar(_start)
            val currentCal = getCalendar(_current)
            var diff: Int = currentCal.get(Calendar.YEAR) - startCal.get(Calendar.YEAR)
            var diffMonths: Int
            // When the start month and day are still ahead of today this year, one year is taken
            // back and the months wrap, e.g. start March, now January gives 12 - (2 - 0) = 10
            // months; in the start's own month, a later start day gives 11 months.
            if (startCal.get(Calendar.MONTH) > currentCal.get(Calendar.MONTH) || startCal.get(Calendar.MONTH) == currentCal.get(
                    Calendar.MONTH
                ) && startCal.get(Calendar.DATE) > currentCal.get(Calendar.DATE)
            ) {
                diff--
                diffMonths = 12 - (startCal.get(Calendar.MONTH) - currentCal.get(Calendar.MONTH))
                if (diffMonths == 12) diffMonths = 11
                Log.d("Diff", "start > current  start : " + startCal.get(Calendar.MONTH) + " current : " + currentCal.get(Calendar.MONTH))
            } else if (currentCal.get(Calendar.MONTH) > startCal.get(Calendar.MONTH)) {
                diffMonths = currentCal.get(Calendar.MONTH) - startCal.get(Calendar.MONTH)
                Log.d("Diff", "current > start  start : " + startCal.get(Calendar.MONTH) + " current : " + currentCal.get(Calendar.MONTH))
            } else if (startCal.get(Calendar.MONTH) == currentCal.get(Calendar.MONTH)) {
                diffMonths = 0
                Log.d("Diff", "even  start : " + startCal.get(Calendar.MONTH) + " current : " + currentCal.get(Calendar.MONTH))
            } else {
                diffMonths = 0
            }
            return diff.toString() + "," + diffMonths.toString()
        }


        /**
         * Always returns a new Locale.US calendar; a null date leaves it at the current time
         * instead of failing.
         */
        fun getCalendar(date: Date?): Calendar {
            var cal = Calendar.getInstance(Locale.US)
            if (date != null) {
                cal = Calendar.getInstance(Locale.US)
                cal.time = date
            }
            return cal
        }

        /**
         * Accepts day, month name and year separated by spaces or by slashes. The result is
         * dd/MM/yyyy that is still Buddhist era, with the month as a number. Input with neither
         * separator has no tokens, so indexing throws IndexOutOfBoundsException.
         */
        fun convertAlphabetToNormalFormat(_dateStr: String): String {
            val input = SimpleDateFormat("ddMMMyy")
            val output = SimpleDateFormat("dd/MM/yyyy")
            var d = Date()
            var dateStr = ""
            var yearInt = 0
            var date = listOf<String>()

            if (_dateStr.contains(" ")) {
                date = _dateStr.split(Regex(" ")).dropLastWhile { it.isEmpty() }
            } else if (_dateStr.contains("/")) {
                date = _dateStr.split(Regex("/")).dropLastWhile { it.isEmpty() }
            }

            // A year token longer than two characters drops 543; a two-digit one drops 43, so 60
            // becomes 17 and matches the yy pattern.
            yearInt = if (date[2].length > 2) {
                date[2].toInt() - 543
            } else {
                date[2].toInt() - 43
            }
            dateStr = date[0] + date[1] + yearInt

            try {
                d = input.parse(dateStr)
                dateStr = output.format(d)
                try {
                    date = dateStr.split(Regex("/")).dropLastWhile { it.isEmpty() }
                    // After formatting, the year is four-digit Gregorian, so 543 is added back to
                    // return a Buddhist-era year.
                    val year = (date[2].toInt() + 543)
                    dateStr = date[0] + "/" + date[1] + "/" + year
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            } catch (e: ParseException) {
                e.printStackTrace()
                dateStr = ""
            }

            return dateStr
        }


        /**
         * Uses the default time zone and locale, with a Gregorian year.
         */
        fun getCurrentDate(): String {
            val sdf = SimpleDateFormat("dd/MM/yyyy")
            return sdf.format(Calendar.getInstance().getTime())
        }

        /**
         * Parses a Buddhist-era date into a Date, formats it as "EEE, d/MMM/yyyy" and splits on
         * slashes to swap in the Buddhist-era year. Null input or a failed parse leaves d at the
         * current time.
         */
        fun getDateLeave(str_date: String?): String {
            val input = SimpleDateFormat("EEE, d/MMM/yyyy")
            var d = Date()
            var yearInt = 0
            var outputStr = ""
            if (str_date != null) {
                var date = listOf<String>()
                val output: SimpleDateFormat
                try {
                    if (str_date.contains(" ")) {
                        date = str_date.split(Regex(" ")).dropLastWhile { it.isEmpty() }
                        // Space-separated input carries a month name (ddMMMyy); slash-separated
                        // input carries a numeric month (ddMMyy).
                        if (date[2].length > 2) {
                            yearInt = date[2].toInt() - 543
                        } else {
                            yearInt = date[2].toInt() - 43
                        }
                        output = SimpleDateFormat("ddMMMyy")
                    } else {
                        date = str_date.split(Regex("/")).dropLastWhile { it.isEmpty() }
                        if (date[2].length > 2) {
                            yearInt = date[2].toInt() - 543
                        } else {
                            yearInt = date[2].toInt() - 43
                        }
                        output = SimpleDateFormat("ddMMyy")
                    }
                    val dateStr = date[0] + date[1] + yearInt
                    d = output.parse(dateStr)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

            }
            outputStr = input.format(d)

            // t[0] is "EEE, d", so the day name and comma stay in the result, which ends up
            // space-separated.
            var t = outputStr.split(Regex("/")).dropLastWhile { it.isEmpty() }
            val year = (t[2].toInt() + 543).toString()
            return t[0] + " " + t[1] + " " + year
        }
        /**
         * Input is dd/MM/yyyy; the returned text is "EEE, d MMM yyyy" from the SimpleDateFormat
         * path. If the final parse fails, strDate stays null and the !! throws
         * NullPointerException.
         */
        fun getDateConvet(datestr: String):String{

            var datestr = datestr
            var strDate:String?=null

            val input = SimpleDateFormat("dd/MM/yyyy")
            val output = SimpleDateFormat("EEE, d MMM yyyy")
            val locale = Locale("th", "TH")
            var t = datestr.split("/")
            val year = t[2].toInt()
            val month = t[1].toInt()
            val day = t[0].toInt()
            // This parse sits outside the try, so a malformed string throws here before the later
            // try is reached.
            val date = input.parse(datestr)
            var localDate = LocalDate.of(year, month, day)


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // This Thai Buddhist chronology string is only logged and plays no part in the
                // return value.
                val formatter = DateTimeFormatter.ofPattern("EEE, d MMM yyyy").withChronology(ThaiBuddhistChronology.INSTANCE)
                val formattedDate = formatter.format(localDate)

                Log.e("formatter dateTime",formattedDate);
            } else {
                TODO("VERSION.SDK_INT < O")
            }
            val outputdate = SimpleDateFormat("dd/MM/yyyy", locale)

            try{

                var d = outputdate.parse(datestr)
                strDate = output.format(d)

            }catch (e: ParseException){
                e.printStackTrace()
            }

            return strDate!!
        }

        /**
         * Parses yyyy-MM-dd, formats dd MMM yy, then adds 43 to the two-digit year to get a short
         * Buddhist-era year, so 24 becomes 67. Null input or a parse failure formats the current
         * time instead.
         */
        fun getDateHistory(_dateStr: String?): String {

            val output = SimpleDateFormat("dd MMM yy")
            var d = Date()
            var dateStr = ""
            if (_dateStr != null) {

                try {
                    val input = SimpleDateFormat("yyyy-MM-dd")
                    dateStr = _dateStr
                    d = input.parse(dateStr)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

            }
            dateStr = output.format(d)

            var t = dateStr.split(Regex(" ")).dropLastWhile { it.isEmpty() }
            // Two-digit years of 57 and above produce three digits, for example 60 becomes 103.
            val year = (t[2].toInt() + 43).toString()
            return t[0] + " " + t[1] + " " + year
        }

        /**
         * Reformats dd/MM/yyyy as "dd MM yy" with no explicit year arithmetic; a parse failure
         * returns null.
         */
        fun getDateHistoryCheck(_dateStr: String): String? {

            var strDate:String?=null

            val output = SimpleDateFormat("dd MM yy")
            val locale = Locale("th", "TH")
            val outputdate = SimpleDateFormat("dd/MM/yyyy", locale)

            try{
                var d = outputdate.parse(_dateStr)

                strDate = output.format(d)

            }catch (e: ParseException){
                e.printStackTrace()
            }

            return strDate
        }

        /**
         * Both paths must end up matching ddMMMyyyy, with the month name in the default locale.
         * The output is yyyy-MM-dd, or an empty string if parsing fails.
         */
        fun convertAlphabetToRequestFormat(_dateAlphabet: String): String {
            val input = SimpleDateFormat("ddMMMyyyy")
            var d = Date()
            var dateStr = ""
            var yearInt = 0

            if(ConfigData.isThLang){
                var date = listOf<String>()
                date = _dateAlphabet.split(Regex(" ")).dropLastWhile { it.isEmpty() }
                // In Thai mode the input is "day month year" with a Buddhist-era year, converted
                // here to Gregorian.
                yearInt = date[2].toInt() - 543
                dateStr = date[0] + date[1] + yearInt
            }else{

                // Other input has its slashes removed and keeps its year unchanged.
                dateStr = _dateAlphabet.replace("/", "")
            }



            var dateFormat = ""
            try {
                d = input.parse(dateStr)
                val output = SimpleDateFormat("yyyy-MM-dd")
                dateFormat = output.format(d)
            } catch (e: ParseException) {
                e.printStackTrace()
                dateFormat = ""
            }

            return dateFormat
        }

        /**
         * Returns a whole Calendar set to the current time, not just a year.
         */
        fun getCurrentYear(): Calendar {
            return Calendar.getInstance()
        }


        /**
         * The format and the date must both be space-separated with the same token count. A format
         * without spaces leaves dateParts empty, so dateParts[0] throws. A failed final parse
         * returns the current time.
         */
        fun getDateFromFormat(_format: String, _date: String): Date {
            var d = Date()
            var yearPartIndex = 0
            var isY = 0
            var formatParts = listOf<String>()
            var dateParts = listOf<String>()
            if (_format.contains(" ")) {
                formatParts = _format.split(Regex(" ")).dropLastWhile { it.isEmpty() }
                dateParts = _date.split(Regex(" ")).dropLastWhile { it.isEmpty() }
            }
            for (i in formatParts.indices) {
                if (formatParts[i].contains("y")) {
                    for (j in formatParts[i].indices) {
                        var text = ""+formatParts[i][j];
                        if(text.equals("y")) {
                            isY++
                        }
                    }
                    yearPartIndex = i
                }
            }

            // isY counts every 'y' across all year-bearing tokens, so "yy" selects 43 and "yyyy"
            // selects 543.
            var yearOffset  = if(isY > 2){
                543
            } else{
                43
            }
            // yearPartIndex holds the position of the last format token containing 'y', so the
            // date must be split into the same number of space separated tokens as the format.
            var year = dateParts[yearPartIndex]

            var yearInt = year.toInt() - yearOffset



            /* if (isY) ความยาว 4 ตัว แสดงปีพศ. ให้ลบ 543 ถ้าความยาว 2 ลบ 43*/
            var dateStr = _date.replace(year, ""+yearInt)

            val sdf = SimpleDateFormat(_format)
            try {
                d = sdf.parse(dateStr)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            return d
        }


        /**
         * Returns "days:hours:minutes" for end minus start. Hours are the 0 to 23 remainder after
         * whole days.
         */
        fun getDifferenceTime(_startDate: Date, _endDate: Date): String {
            val diff = _endDate.time - _startDate.time
            // Whole minutes within the hour.
            val minutes = diff / DateUtils.MINUTE_IN_MILLIS % 60
            val hours = diff / DateUtils.HOUR_IN_MILLIS % 24
            val days = diff / DateUtils.DAY_IN_MILLIS
            var realDay :Long = days
            var realTime  :Long = hours
            // Nine or more hours fold into days: 1 day 10 h 30 min gives "2:0:30", and 1 day 20 h
            // gives 20 / 9 = 2, so "3:0:0".
            val time = (hours.div(9))
            if(time!=0L){
                realTime = 0
                realDay +=time
            }

            return "${realDay}:${realTime}:${minutes}"
         }


        /**
         * 24-hour timestamp in the default time zone.
         */
        fun getCurrentDateForAPI(): String {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            return sdf.format(Calendar.getInstance().getTime())
        }

        /**
         * The input must already match "EEE, d/MMM/yyyy"; null input or a failed parse returns an
         * empty string.
         */
        fun changeFormatDateNumbertoThaiFormat(s: String?, check: Int): String {

            if (s != null) {
                val sdf = SimpleDateFormat("EEE, d/MMM/yyyy")
                var currentDate: Date? = null
                var dayName: String? = null

                try {
                    currentDate = sdf.parse(s)
                    // Formatting the parsed date again normalizes the day name before the text
                    // before the comma is taken.
                    val strDate = sdf.format(currentDate)
                    val dayParts = strDate.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    dayName = dayParts[0]

                } catch (e: ParseException) {
                    e.printStackTrace()
                    return ""
                }

                val simpleDateFormat = SimpleDateFormat("dd/MMM/yyyy")
                val time = simpleDateFormat.format(currentDate)

                val dateTime = time.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val dateNumber = dateTime[0]
                val monthName = dateTime[1]
                // The day becomes two digits and 543 is added to the year, giving
                // "dayName,dd/MMM/year".
                var yearIndex = (dateTime[2].toInt() + 543)
                return dayName + "," + dateNumber.toString() + "/" + monthName.toString() + "/" + yearIndex.toString()
            } else {
                return ""
            }

        }

        /**
         * No parsing is done: the input is split on slashes, 543 is added to the third token and
         * the parts are joined with spaces. Null input throws through !!.
         */
        fun changeFormatDateNumbertoThaiFormatTwo(s: String?, check: Int): String {
            val dateTime2 = s!!.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            val dateNumber = dateTime2[0]
            val monthThai = dateTime2[1]
            val yearThai = (dateTime2[2].toInt() + 543)
            return dateNumber + " " + monthThai + " " + yearThai

        }

        /**
         * Expects "day month year" with a Buddhist-era year separated by spaces. A non-numeric
         * year throws NumberFormatException before the month lookup.
         */
        fun convetThaitoEnglish(dateFormat: String): String {
            var dateFormat = dateFormat

            Log.e("dateName", dateFormat.trim { it <= ' ' })
            val parts = dateFormat.split(Regex(" ")).dropLastWhile { it.isEmpty() }
            val date = parts[0]//วันที่
            val monthName = parts[1]
            val yearIndex = (parts[2].toInt() - 543);
            Log.e("convetThaitoEnglish data", "" + date + "/" + monthName + "/" + yearIndex)
            try {
                // Each listed Thai month abbreviation maps to 01 to 12, giving day/MM/yyyy with a
                // Gregorian year; any other month token falls through to an empty string.
                if(monthName=="ม.ค.")  return "$date/01/$yearIndex"
                else if(monthName=="ก.พ.")   return "$date/02/$yearIndex"
                else if(monthName=="มี.ค.")   return "$date/03/$yearIndex"
                else if(monthName=="เม.ย.")   return "$date/04/$yearIndex"
                else if(monthName=="พ.ค.")   return "$date/05/$yearIndex"
                else if(monthName=="มิ.ย.") return "$date/06/$yearIndex"
                else if(monthName=="ก.ค.")  return "$date/07/$yearIndex"
                else if(monthName=="ส.ค.")  return "$date/08/$yearIndex"
                else if(monthName=="ก.ย.")  return "$date/09/$yearIndex"
                else if(monthName=="ต.ค.")  return "$date/10/$yearIndex"
                else if(monthName=="พ.ย.")  return "$date/11/$yearIndex"
                else if(monthName=="ธ.ค.")  return "$date/12/$yearIndex"

            } catch (e: ParseException) {
                e.printStackTrace()
            }

            return ""
        }


        /**
         * Parses dd/MM/yyyy in Locale.US and formats the date in the default locale. Null input or
         * a failed parse returns an empty string.
         */
        fun changeFormatDateNumbertoThaiYesrFormat(s: String?, notDayName: Int): String {


            if (s != null) {

                val parseFormat = SimpleDateFormat("dd/MM/yyyy",Locale.US)
                val sdf = SimpleDateFormat("EEE, d/MMM/yyyy")
                var dayName: String? = null

                try {
                    val strDate = sdf.format(parseFormat.parse(s))
                    // Index 1 is the text after the comma, " d/MMM/yyyy"; index 0 is the day name.
                    val dayNameString = strDate.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().get(1)
                    // The day part from index 1 keeps its leading space, so the result reads
                    // "dayName, d/MMM/year" with 543 added to the year.
                    dayName = strDate.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().get(0)

                    val dateTime = dayNameString.split("/")
                    val dateNumber = dateTime[0]
                    val monthName = dateTime[1]
                    var yearIndex = (dateTime[2].toInt() + 543)
                    return dayName + "," + dateNumber.toString() + "/" + monthName.toString() + "/" + yearIndex.toString()

                } catch (e: ParseException) {
                    e.printStackTrace()
                }


            } else {
                return ""
            }
            return ""

        }


        /**
         * Adds 543. It is the inverse of convertYearThaiToEng, so a round trip returns the input
         * unless the Int overflows.
         */
        fun convertYearEngToThai(_year : Int) : Int{
            return _year + 543
        }


        fun convertYearThaiToEng(_year : Int) : Int{
            return _year - 543
        }


    }
}
