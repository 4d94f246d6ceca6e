/*
 * A dialog fragment that opens a date picker on the date typed in dateEdt, then reports the picked
 * day to the start and end listeners as a Date plus a "dd/MM/yyyy" string. When both minDate and
 * maxDate are given, onCreateDialog turns them into calendarMin and calendarMax with the string
 * helpers splitMonth, getEndYear and getStartYear and ConfigData's date format. onDateSet also
 * stores a formatted dateTime, which the two time-picker methods later read to write "date hh:mm"
 * text into the start and end fields. Whether the start listener, the end listener or both are
 * called depends on alldayCheck and isEndDate. Constructors that do not set dateEdt lead onCreate
 * to close the fragment without showing it.
 */
package fwg.mdc.btc.ezleave.dialog;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import com.prirazo.android.artistalbumfinder.extension.ExtensionKt;

import fwg.mdc.btc.ezleave.data.ConfigData;
import fwg.mdc.btc.ezleave.libs.DateTimeFormat;
import fwg.mdc.btc.ezleave.listener.SimpleListListener;
import fwg.mdc.btc.ezleave.util.DateTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerLeaveDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {
String TAG = "DatePickerLeaveDialog";
/**
 * Holds null until onDateSet stores the picked day here; the start-date branch of each time picker
 * reads it back through DateTime.getDateLeave.
 */
String dateTime;
SimpleListListener.OnStartDateTimeSelectListener onStartDateTimeSelectListener;
SimpleListListener.OnEndDateTimeSelectListener onEndDateTimeSelectListener;
/**
 * Start-date field: its text sets the picker's first day, and whether it is null decides in
 * onCreate if anything is shown.
 */
EditText dateEdt;
/**
 * End-date field written by the time pickers; only the nine-argument constructor sets it, so it is
 * null otherwise.
 */
EditText endDate;
Context context;
Calendar calendar;
/**
 * Both default to empty, which skips the bounds block in onCreateDialog; getEndYear and
 * getStartYear need minDate to be slash-separated.
 */
String minDate ="";
String maxDate ="";

String dateTimeStart;
    String dateTimeEnd;
/**
 * Boxed, so null is possible: onDateSet then calls no listener at all.
 */
Boolean alldayCheck;

/**
 * Also read unboxed in onCreateDialog, onDateSet and the time pickers; the constructors that take
 * no isEndDate leave it false.
 */
Boolean isEndDate = false; //set false if startDate, true if endDate
/**
 * Leaves every field at its default, so onCreate dismisses the fragment before any dialog is
 * built.
 */
public DatePickerLeaveDialog() {
}
@SuppressLint("ValidFragment")
public DatePickerLeaveDialog(Context context, EditText dateEdt) {
    this.dateEdt = dateEdt;
    this.context = context;
}
    @SuppressLint("ValidFragment")
    public DatePickerLeaveDialog(Context context, EditText dateEdt, EditText endDate,String minDate, String maxDate, Boolean  alldayCheck,Boolean isEndDate, SimpleListListener.OnStartDateTimeSelectListener onStartDateTimeSelectListener, SimpleListListener.OnEndDateTimeSelectListener onEndDateTimeSelectListener) {
        this.onStartDateTimeSelectListener = onStartDateTimeSelectListener;
        this.onEndDateTimeSelectListener = onEndDateTimeSelectListener;
        this.dateEdt = dateEdt;
        this.endDate = endDate;
        this.context = context;
        this.minDate=minDate;
        this.maxDate=maxDate;
        this.alldayCheck = alldayCheck;
        this.isEndDate=isEndDate;
        Log.e("DatePickerDialog","minDate: "+minDate);
        Log.e("DatePickerDialog","maxDate: "+maxDate);
    }

    @SuppressLint("ValidFragment")
    public DatePickerLeaveDialog(Context context, EditText dateEdt, String minDate, String maxDate, Boolean  alldayCheck, SimpleListListener.OnStartDateTimeSelectListener onStartDateTimeSelectListener) {
        this.onStartDateTimeSelectListener = onStartDateTimeSelectListener;
        this.onEndDateTimeSelectListener = onEndDateTimeSelectListener;
        this.dateEdt = dateEdt;
        this.context = context;
        this.minDate=minDate;
        this.maxDate=maxDate;
        this.alldayCheck = alldayCheck;
        Log.e("DatePickerDialog","minDate: "+minDate);
        Log.e("DatePickerDialog","maxDate: "+maxDate);
    }

    @SuppressLint("ValidFragment")
public DatePickerLeaveDialog (SimpleListListener.OnStartDateTimeSelectListener onStartDateTimeSelectListener, SimpleListListener.OnEndDateTimeSelectListener onEndDateTimeSelectListener) {
        this.onStartDateTimeSelectListener = onStartDateTimeSelectListener;
        this.onEndDateTimeSelectListener = onEndDateTimeSelectListener;
    }
/**
 * Both stay null unless the bounds block in onCreateDialog runs, in which case the logs print
 * their Calendar state.
 */
Calendar calendarMin;
Calendar calendarMax;
@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Made again by the system after the screen turned, it has lost its field and listeners:
    // nothing to open on or write to, so it closes instead of opening.
    if (dateEdt == null) {
        setShowsDialog(false);
        dismiss();
    }
}
@Override
public Dialog onCreateDialog (Bundle saveInstanceState) {
    calendar = Calendar.getInstance();

    // Starts as the current time, so a failed parse leaves the picker on today.
    Date calendarDate = new Date();

    // In this branch the text must contain a comma, or s[1] throws; calendarDate is not reassigned
    // here, so the picker opens on the current date.
    if(ExtensionKt.getLanguage().equals("th") || ExtensionKt.getLanguage().equals("TH")){
        String[] s = dateEdt.getText().toString().trim().split(",");
        String date = s[0];
        String month = s[1].split("/")[0];
        SimpleDateFormat DateFor = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);

        String[] monthThai = {"ม.ค.", "ก.พ.", "มี.ค.", "เม.ย.", "พ.ค.", "มิ.ย.", "ก.ค.", "ส.ค.", "ก.ย.", "ต.ค.", "พ.ย.", "ธ.ค."};

        if(monthThai[0].equals("ม.ค.")){
        }
    }else {
        // Expects a weekday abbreviation, a comma, a two-digit day, a month abbreviation and a
        // four-digit year, with English month and day names.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.US);
        try {
            calendarDate = dateFormat.parse(dateEdt.getText().toString().trim());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }



    calendar.setTime(calendarDate);

    // Calendar.MONTH is zero-based, which DatePickerDialog also expects, so the value is passed on
    // unchanged.
    DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

    TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

        }
    }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);

    datePickerDialog.setCanceledOnTouchOutside(true);
    timePickerDialog.setCanceledOnTouchOutside(true);

    // Bounds are computed only when both minDate and maxDate are non-empty; calendarMin and
    // calendarMax are not applied to the date picker.
    if (!minDate.equals("") && !maxDate.equals("")) {
        // With no upper limit the bounds cover minDate's year: minDate "15/3/Y" gives max
        // "31/12/Y" and min "15/3/Y" for an end date, or "1/1/Y" for a start date.
        if (maxDate.equals(ConfigData.INSTANCE.getNoLimit())) {
            String maxDateString = getEndYear(minDate);
            Date maxDate1 = getDate(ConfigData.INSTANCE.getDateFormat(), new DateTimeFormat().getInterFormat(maxDateString));

            calendarMax = Calendar.getInstance();
            calendarMax.setTime(maxDate1);

            if(isEndDate){
                String startDate = splitMonth(minDate);
                Date minDate1 = getDate(ConfigData.INSTANCE.getDateFormat(), new DateTimeFormat().getInterFormat(startDate));

                calendarMin = Calendar.getInstance();
                calendarMin.setTime(minDate1);
            }else{
                String startDate = getStartYear(minDate);
                Date minDate1 = getDate(ConfigData.INSTANCE.getDateFormat(), new DateTimeFormat().getInterFormat(startDate));

                calendarMin = Calendar.getInstance();
                calendarMin.setTime(minDate1);
            }

            // dateInt2 and the lines after it are used only for debug logging.
            Date dateInt2 = getDate(ConfigData.INSTANCE.getDateFormat(), new DateTimeFormat().getInterFormat(splitMonth(minDate)));

            Log.d(TAG, calendarMin + "");
            Log.d(TAG, "mindate :" + minDate);
            Log.d(TAG, "split m :" + splitMonth(minDate));
            Log.d(TAG, "getInter : " + new DateTimeFormat().getInterFormat(splitMonth(minDate)));
            Log.d(TAG, "getDate : " + dateInt2);
        } else {
            // With an explicit limit, maxDate is parsed as given, while minDate is first put
            // through splitMonth to strip zero padding from the month.
            Date maxDate1 = getDate(ConfigData.INSTANCE.getDateFormat(), new DateTimeFormat().getInterFormat(maxDate));
            calendarMax = Calendar.getInstance();
            calendarMax.setTime(maxDate1);

            String d = splitMonth(minDate);
            Date minDate2 = getDate(ConfigData.INSTANCE.getDateFormat(), new DateTimeFormat().getInterFormat(d));

            calendarMin = Calendar.getInstance();
            calendarMin.setTime(minDate2);

            Log.d(TAG, calendarMin + "");
        }
    }else{
        Log.d(TAG, calendarMin + "");
    }

    // Both paths return the same date picker.
    if (isEndDate && !alldayCheck) {
        return datePickerDialog;
    }

    return datePickerDialog;


}

/**
 * Uses the default locale; on a parse failure it prints the trace and returns the current time
 * instead of throwing, so callers get "now" for a bad string.
 */
public static Date getDate(String Format, String input) {
    SimpleDateFormat formatter = new SimpleDateFormat(Format);
    Date date = new Date();
    try {
        date = formatter.parse(input);
    } catch (ParseException e1) {
        e1.printStackTrace();
    }
    return date;
}
/**
 * Needs at least four space-separated tokens, or s[3] throws: input "a b c 2567" gives year 2024
 * and parses "b c 2024" with ConfigData's month-letter format. It then formats the result with
 * Date.toString and parses that text with Format; each failed step falls back to the current time.
 */
private Date getDateNew(String Format, String input) {
    SimpleDateFormat formatter;
    Date date;

    String[] s = input.split(" ");

    int year = Integer.parseInt(s[3]) - 543;

    String inputNew = s[1]+" "+s[2]+" "+year;

    formatter = new SimpleDateFormat(ConfigData.INSTANCE.getDateMAlphaFormat());
    date = new Date();
    try {
        date = formatter.parse(inputNew);
    } catch (ParseException e1) {
        e1.printStackTrace();
    }

    formatter = new SimpleDateFormat(Format);
    Date date2 = new Date();
    try {
        date2 = formatter.parse(date.toString());
    } catch (ParseException e1) {
        e1.printStackTrace();
    }

    return date2;
}

@Override
public void onDateSet (DatePicker view, int year, int month, int dayOfMonth){
    // This local calendar hides the field. set(year, month, day) keeps the current hour and
    // minute, so the resulting Date carries the clock time at the moment of selection.
    Calendar calendar = Calendar.getInstance();

    calendar.set(year, month, dayOfMonth);

    // The weekday is only logged.
    int day = calendar.get(Calendar.DAY_OF_WEEK);
    Log.d("Teeboq", "day :" + day);
    Date date = new Date(calendar.getTimeInMillis());

    // Zero-padded in the default locale, for example 5 March becomes "05/03" followed by the
    // four-digit year.
    SimpleDateFormat adf = new SimpleDateFormat("dd/MM/yyyy");
    String targetdatevalue = adf.format(date);
    Log.e("data targetdatevalue " , targetdatevalue);

    DateTimeFormat dateTimeFormat = new DateTimeFormat();
    // Stored so that the start-date time picker can build its text from the picked day.
    dateTime = dateTimeFormat.getDateTimeFormat(date, ConfigData.INSTANCE.isThLang());

    // Routing: null calls nothing; true with isEndDate calls both listeners; true without it calls
    // only the end listener; false calls both. Each call assumes the listener it uses is not null.
    if(alldayCheck != null) {
        if (alldayCheck) {

            if (isEndDate) {
                onStartDateTimeSelectListener.onStartDateTimeSelectListener(date, targetdatevalue);
                onEndDateTimeSelectListener.onEndDateTimeSelectListener(date, targetdatevalue);
            } else
                onEndDateTimeSelectListener.onEndDateTimeSelectListener(date, targetdatevalue);
        } else {
            onStartDateTimeSelectListener.onStartDateTimeSelectListener(date, targetdatevalue);
            onEndDateTimeSelectListener.onEndDateTimeSelectListener(date, targetdatevalue);
        }
    }
}

    //convert a "d/m/y" or "d m y" date to "d/m/y" with numeric month and year
    public String splitMonth(String minDate){
        String splitMinDate ="";
        String[] splitStartDate = new String[0];
        if(minDate.contains("/")){
            splitStartDate = minDate.split("/");
        }else if(minDate.contains(" "))
            splitStartDate = minDate.split(" ");

        int year = Integer.parseInt(splitStartDate[2]);

        int month = Integer.parseInt(splitStartDate[1]);

        splitMinDate = splitStartDate[0]+"/"+month+"/"+year;
        return splitMinDate;
    }

    //same d/m/y date one year later
    public String calMaxDate(String maxDate){
        String calMaxDate ="";
        String[] splitMinDate = maxDate.split("/");
        int year = Integer.parseInt(splitMinDate[2]);
        year = year + 1;
        int month = Integer.parseInt(splitMinDate[1]);
        calMaxDate = splitMinDate[0]+"/"+month+"/"+year;
        return calMaxDate;
    }

    /**
     * Only the year token is used; a space-separated minDate has no index 2 after the "/" split
     * and throws.
     */
    public String getEndYear(String minDate){
        String[] splitStartDate;
        splitStartDate = minDate.split("/");
        int year = Integer.parseInt(splitStartDate[2]);
        return 31+"/"+12+"/"+year;
    }

    /**
     * Same input rule as getEndYear; it returns the first of January as "1/1/year".
     */
    public String getStartYear(String minDate){
        String[] splitStartDate;
        splitStartDate = minDate.split("/");
        int year = Integer.parseInt(splitStartDate[2]);
        return 1+"/"+1+"/"+year;
    }
    /**
     * Shows the picker at once, opening at 07:00 and passing 18:00 and 07:00 to setMax and setMin.
     * Single digits are zero-padded, so 7:5 becomes "07:05". For an end date the first four
     * space-separated tokens of dateEdt are reused, so that text needs at least four tokens; for a
     * start date both fields receive the same text.
     */
    public Dialog createTimePickerDialog() {
            TimePickerDialogNew timePickerDialog = new TimePickerDialogNew(getContext(), new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    String currentMin = "" + minute;
                    String currentHour = "" + hourOfDay;
                    if (currentMin.length() < 2) {
                        currentMin = "0" + currentMin;
                    }
                    if (currentHour.length() < 2) {
                        currentHour = "0" + currentHour;
                    }

                    if (isEndDate) {
                        String[] date = dateEdt.getText().toString().split(" ");
                        dateTime = date[0]+" "+date[1]+" "+date[2]+" "+date[3]+" "+currentHour+":"+currentMin;
                        endDate.setText(dateTime);
                    } else {
                        dateTime = DateTime.Companion.getDateLeave(dateTime) + " " + currentHour + ":" + currentMin;
                        dateEdt.setText(dateTime);
                        Log.e("dateEdt start", dateTime);
                        endDate.setText(dateTime);
                        Log.e("dateEdt end", dateTime);
                    }

                }
            }, 7, 0, true);

        timePickerDialog.setMax(18, 00);
        timePickerDialog.setMin(7, 00);
        timePickerDialog.show();
        return timePickerDialog;
    }

    /**
     * Builds a picker with the same callback, start time and bounds as createTimePickerDialog.
     */
    public Dialog createTimePickerHalfDialog() {
        TimePickerDialogNew timePickerDialog = new TimePickerDialogNew(getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String currentMin = "" + minute;
                String currentHour = "" + hourOfDay;
                if (currentMin.length() < 2) {
                    currentMin = "0" + currentMin;
                }
                if (currentHour.length() < 2) {
                    currentHour = "0" + currentHour;
                }

                if (isEndDate) {
                    String[] date = dateEdt.getText().toString().split(" ");
                    dateTime = date[0]+" "+date[1]+" "+date[2]+" "+date[3]+" "+currentHour+":"+currentMin;
                    endDate.setText(dateTime);
                } else {
                    dateTime = DateTime.Companion.getDateLeave(dateTime) + " " + currentHour + ":" + currentMin;
                    dateEdt.setText(dateTime);
                    Log.e("dateEdt start", dateTime);
                    endDate.setText(dateTime);
                    Log.e("dateEdt end", dateTime);
                }

            }
        }, 7, 0, true);

        timePickerDialog.setMax(18, 00);
        timePickerDialog.setMin(7, 00);
        timePickerDialog.show();
        return timePickerDialog;
    }


}
