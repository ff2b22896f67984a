package com.calvitia.sports.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calvitia.sports.TrackDao;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.user.UserManager2;

import java.util.Calendar;

/** Totals over the signed-in user's finished runs, read from the TRACK table. */
public class TrackStatsUtils {

    /** The totals of all the user's finished runs. */
    public static class TrackStats {
        private float totalDistance;

        /** Meters. */
        public float getTotalDistance() {
            return totalDistance;
        }
    }

    public static TrackStats getTrackAmount(Context context) {
        TrackStats stats = new TrackStats();
        stats.totalDistance = sumDistance(context, 0);
        return stats;
    }

    /** Meters run since this week's Monday, 00:00. */
    public static float getTrackAmountWeek(Context context) {
        Calendar monday = Calendar.getInstance();
        monday.setFirstDayOfWeek(Calendar.MONDAY);
        monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        monday.set(Calendar.HOUR_OF_DAY, 0);
        monday.set(Calendar.MINUTE, 0);
        monday.set(Calendar.SECOND, 0);
        monday.set(Calendar.MILLISECOND, 0);
        if (monday.getTimeInMillis() > System.currentTimeMillis()) {
            monday.add(Calendar.WEEK_OF_YEAR, -1);
        }
        return sumDistance(context, monday.getTimeInMillis());
    }

    private static float sumDistance(Context context, long startedFrom) {
        SQLiteDatabase db = DatabaseManager.getDaoSessionInstance(context).getDatabase();
        String sql = "select sum(" + TrackDao.Properties.Distance.columnName + ") from " + TrackDao.TABLENAME
                + " where " + TrackDao.Properties.UserId.columnName + " = ? and "
                + TrackDao.Properties.IsFinished.columnName + " = 1 and "
                + TrackDao.Properties.StartTime.columnName + " >= ?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(UserManager2.getUserId()),
                String.valueOf(startedFrom)});
        try {
            return cursor.moveToFirst() ? cursor.getFloat(0) : 0f;
        } finally {
            cursor.close();
        }
    }
}
