package fwg.mdc.btc.ezleave.extension

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

/**
 * The current year as "yyyy", in the Gregorian calendar whatever the device language, as the
 * server's "yearly" parameter takes it.
 */
@Suppress("UNUSED_PARAMETER")
fun TimeYears(context: Context): String {
    return GregorianCalendar().get(Calendar.YEAR).toString()
}

/**
 * Parses the text with the pattern, "dd/MM/yyyy" by default (the form the date picker and
 * DateTimeFormat.getDateTimeFormat give). Text that does not fit throws ParseException.
 */
fun String.toDate(dateFormat: String = "dd/MM/yyyy"): Date {
    // Locale.US keeps the digits ASCII. Parsing is lenient, so "32/01/2024" is accepted as 1
    // February 2024.
    return SimpleDateFormat(dateFormat, Locale.US).parse(this)
}

/**
 * Formats the date with the pattern in the default locale, the locale DateTime's parsers read
 * day and month names in.
 */
fun Date.formatTo(dateFormat: String): String {
    return SimpleDateFormat(dateFormat).format(this)
}
