/*
 * Gives the current time as epoch seconds, as a year or as a compact timestamp, and turns
 * millisecond text into a minutes-and-seconds label.
 */
package com.nordavel.glmusic.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time values and formats used in requests, file names and labels.
 */
public class TimeUtil {

    /**
     * @return the current time in seconds since the epoch, as the server's timestamps are
     */
    public static long getCurrentTime() {
        // Integer division drops the milliseconds, so a time 1999 ms past a second still counts as
        // that second.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * @return the current year, for example 2024
     */
    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * @return the current local time as yyyyMMddHHmmss, for file names
     */
    public static String getTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /**
     * Formats a millisecond value as mm:ss; minutes are not wrapped at the hour.
     *
     * @param time milliseconds as text, for example "125000" gives "02:05"
     */
    public static String getTimeFromInt(String time) {
        // Throws NumberFormatException for text that is not a whole number, such as "12.5".
        long ms = Long.parseLong(time);
        // Minutes are whole minutes and seconds are whole seconds mod 60, so 3725000 gives
        // "62:05".
        return String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }
}
