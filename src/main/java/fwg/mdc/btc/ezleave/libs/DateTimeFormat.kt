package fwg.mdc.btc.ezleave.libs

import fwg.mdc.btc.ezleave.data.ConfigData
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

/**
 * Day/month/year texts for the leave dates. A Thai year is Buddhist era: the Gregorian year + 543.
 */
class DateTimeFormat {

    /**
     * "dd/MM/yyyy", e.g. "05/03/2024", or "05/03/2567" when thai is true.
     */
    fun getDateTimeFormat(date: Date, thai: Boolean): String {
        val calendar = GregorianCalendar()
        calendar.time = date
        var year = calendar.get(Calendar.YEAR)
        if (thai) {
            year += 543
        }
        // Locale.US keeps the digits ASCII whatever the device language.
        return String.format(Locale.US, "%02d/%02d/%04d",
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) + 1, year)
    }

    /**
     * Turns a "d/M/yyyy" date, written with a Buddhist year when the app runs in Thai (as
     * getDateTimeFormat gave it with ConfigData.isThLang), into the Gregorian "dd/MM/yyyy" of
     * ConfigData.dateFormat, e.g. "1/1/2567" in Thai gives "01/01/2024".
     */
    fun getInterFormat(date: String): String {
        val part = date.split("/")
        // Throws when the text has fewer than three parts or a part is not a number.
        var year = part[2].trim().toInt()
        if (ConfigData.isThLang) {
            year -= 543
        }
        return String.format(Locale.US, "%02d/%02d/%04d", part[0].trim().toInt(), part[1].trim().toInt(), year)
    }

    /**
     * The Thai form of "dd MMM yyyy": Thai month abbreviation and Buddhist year, e.g.
     * "05 มี.ค. 2567". A null date gives "".
     */
    fun getStartDate(date: Date?): String {
        if (date == null) {
            return ""
        }
        val calendar = GregorianCalendar()
        calendar.time = date
        // The month index 0 to 11 picks the abbreviation, so monthThai must keep twelve entries in
        // calendar order. E.g. 2024 gives 2567.
        return String.format(Locale.US, "%02d %s %d", calendar.get(Calendar.DAY_OF_MONTH),
                monthThai[calendar.get(Calendar.MONTH)], calendar.get(Calendar.YEAR) + 543)
    }

    /**
     * Declared last but set at construction, before any method here can run.
     */
    private val monthThai = arrayOf("ม.ค.", "ก.พ.", "มี.ค.", "เม.ย.", "พ.ค.", "มิ.ย.", "ก.ค.", "ส.ค.", "ก.ย.", "ต.ค.", "พ.ย.", "ธ.ค.")
}
