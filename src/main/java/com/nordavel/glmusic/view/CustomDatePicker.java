/*
 * Shows year, month, day, hour and minute NumberPickers in a dialog, bounded by start and end
 * times parsed once in the constructor. Changing the year or month resets the day wheel's maximum
 * to that month's length. show loads the wheels from a time string. OK turns the wheels back into
 * a Calendar, pulls it inside the start–end span and formats it for the ResultHandler.
 */
package com.nordavel.glmusic.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;

import com.nordavel.glmusic.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A dialog of year/month/day (and optionally hour/minute) wheels between a start and an end
 * time. Times are "yyyy-MM-dd HH:mm" strings; the chosen one is handed to the ResultHandler.
 */
public class CustomDatePicker {

    /**
     * Receives the chosen time as "yyyy-MM-dd HH:mm".
     */
    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final Dialog dialog;
    /**
     * Bounds of the allowed span, fixed by the constructor. Only the year wheel uses them
     * directly; the rest is enforced when OK is pressed.
     */
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final NumberPicker year, month, day, hour, minute;

    public CustomDatePicker(Context context, final ResultHandler handler, String startTime, String endTime) {
        start.setTime(parse(startTime));
        end.setTime(parse(endTime));
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom_date_picker);
        // The year wheel runs from the start year to the end year. Months, days, hours and minutes
        // use their full ranges whatever the span.
        year = picker(R.id.custom_date_picker_year, start.get(Calendar.YEAR), end.get(Calendar.YEAR));
        month = picker(R.id.custom_date_picker_month, 1, 12);
        day = picker(R.id.custom_date_picker_day, 1, 31);
        hour = picker(R.id.custom_date_picker_hour, 0, 23);
        minute = picker(R.id.custom_date_picker_minute, 0, 59);
        // One listener serves both year and month, since either can change the number of days in
        // the month.
        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        year.setOnValueChangedListener(dayRange);
        month.setOnValueChangedListener(dayRange);
        dialog.findViewById(R.id.custom_date_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.custom_date_picker_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar chosen = Calendar.getInstance();
                // Calendar months count from 0, hence the minus one; seconds are set to 0.
                chosen.set(year.getValue(), month.getValue() - 1, day.getValue(), hour.getValue(), minute.getValue(), 0);
                // A choice outside the allowed span is moved to its nearer end.
                if (chosen.before(start)) {
                    // With start at 2020-03-15 08:00, choosing 2020-01-01 00:00 yields 2020-03-15
                    // 08:00.
                    chosen = start;
                } else if (chosen.after(end)) {
                    chosen = end;
                }
                // The text always has the full "yyyy-MM-dd HH:mm" form, even when the hour and
                // minute wheels are hidden.
                handler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(chosen.getTime()));
                dialog.dismiss();
            }
        });
    }

    /**
     * @param show true to let the user choose hour and minute as well as the date
     */
    public void showSpecificTime(boolean show) {
        // Hidden wheels keep their values, so the hour and minute set by show still go into the
        // result.
        int visibility = show ? View.VISIBLE : View.GONE;
        hour.setVisibility(visibility);
        minute.setVisibility(visibility);
    }

    /**
     * @param loop true to let the wheels wrap round from their last value to their first
     */
    public void setIsLoop(boolean loop) {
        for (NumberPicker picker : new NumberPicker[]{year, month, day, hour, minute}) {
            // When false, scrolling stops at each wheel's minimum and maximum.
            picker.setWrapSelectorWheel(loop);
        }
    }

    /**
     * Opens the dialog at the given time ("yyyy-MM-dd HH:mm" or "yyyy-MM-dd").
     */
    public void show(String time) {
        Calendar c = Calendar.getInstance();
        c.setTime(parse(time));
        year.setValue(c.get(Calendar.YEAR));
        month.setValue(c.get(Calendar.MONTH) + 1);
        // Days are resized for the new year and month before the day is set, so the day wheel
        // already has that month's length when the value arrives.
        updateDays();
        day.setValue(c.get(Calendar.DAY_OF_MONTH));
        hour.setValue(c.get(Calendar.HOUR_OF_DAY));
        minute.setValue(c.get(Calendar.MINUTE));
        dialog.show();
    }

    private NumberPicker picker(int id, int min, int max) {
        NumberPicker picker = (NumberPicker) dialog.findViewById(id);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Blocking descendant focus keeps the picker's text field from taking focus, so values
        // cannot be typed and no keyboard opens.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        // Day 1 is used so that setting the month never rolls over into the next one.
        c.set(year.getValue(), month.getValue() - 1, 1);
        // getActualMaximum gives the month's length, for example 29 for February 2024 and 28 for
        // February 2023. NumberPicker lowers a current day above the new maximum, so 31 becomes
        // 28.
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * Reads "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; anything else gives the current time.
     */
    private static Date parse(String time) {
        try {
            // The longer pattern is tried first, so a string with a time keeps its hour and
            // minute; a date-only string gives midnight.
            return new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time);
            } catch (ParseException e2) {
                return new Date();
            }
        }
    }
}
