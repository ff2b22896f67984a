package com.calvitia.sports.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** The screens that name DateUtils get TimeUtils' formats, and these. */
public class DateUtils extends TimeUtils {

    /** A birthday typed as year-month-day, e.g. "1990-3-7"; null when it does not parse. */
    public static Date createBirthDay(String text) {
        try {
            return new SimpleDateFormat("yyyy-M-d", Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The server's birthday (milliseconds since the epoch) as a date; null when none is set. */
    public static Date convertServerBirthDay(double birthday) {
        if (birthday <= 0) {
            return null;
        }
        return new Date((long) birthday);
    }

    /** True for a day before today. */
    public static boolean isBeforeToday(Date date) {
        if (date == null) {
            return false;
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return date.getTime() < today.getTimeInMillis();
    }

    /** An honor's time in seconds, always with hours, e.g. "0:25:03". */
    public static String formatHonorElapsedTime(long seconds) {
        return formatElapsedTimeWithHour(seconds);
    }
}
