package fwg.mdc.btc.ezleave.dialog;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

/**
 * A TimePickerDialog that keeps the picked time between setMin and setMax: a time turned outside
 * them is moved back to the nearest bound.
 */
public class TimePickerDialogNew extends TimePickerDialog {
    // Bounds in minutes of the day; the whole day until set.
    private int minTime = 0;
    private int maxTime = 23 * 60 + 59;

    public TimePickerDialogNew(Context context, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
        super(context, listener, hourOfDay, minute, is24HourView);
    }

    public void setMin(int hour, int minute) {
        // Stored in minutes of the day, e.g. setMin(9, 30) stores 570.
        minTime = hour * 60 + minute;
    }

    public void setMax(int hour, int minute) {
        maxTime = hour * 60 + minute;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        super.onTimeChanged(view, hourOfDay, minute);
        int time = hourOfDay * 60 + minute;
        if (time < minTime) {
            // Moving the picker to the bound triggers this again with a time already in range, so
            // it stops there. E.g. with a minimum of 570, picking 8:15 (495) jumps to 9:30.
            updateTime(minTime / 60, minTime % 60);
        } else if (time > maxTime) {
            updateTime(maxTime / 60, maxTime % 60);
        }
    }
}
