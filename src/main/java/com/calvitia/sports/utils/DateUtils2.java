package com.calvitia.sports.utils;

import java.util.Calendar;
import java.util.Date;

/** Calendar-day questions about dates, in the device's time zone. */
public class DateUtils2 {

    public static boolean isToday(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        return now.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }

    /** Whole calendar days from start to end, e.g. 0 for the same day and 1 for the next. */
    public static int daysBetween(Date start, Date end) {
        Calendar a = startOfDay(start);
        Calendar b = startOfDay(end);
        long diff = b.getTimeInMillis() + b.get(Calendar.DST_OFFSET) - a.getTimeInMillis() - a.get(Calendar.DST_OFFSET);
        return (int) Math.round(diff / (24 * 60 * 60 * 1000d));
    }

    private static Calendar startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
