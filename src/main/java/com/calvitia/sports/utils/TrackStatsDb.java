package com.calvitia.sports.utils;

import android.content.Context;
import android.database.Cursor;

import com.calvitia.sports.DaoSession;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.user.UserManager2;

/** The signed-in user's totals over all finished runs, read from the TRACK table of one session. */
public class TrackStatsDb {

    /** Total time (seconds), calories and distance (meters) of the finished runs. */
    public static class TrackAmount {
        private long totalSeconds;
        private long calorie;
        private float totalDistance;

        public long getTotalSeconds() {
            return totalSeconds;
        }

        public long getCalorie() {
            return calorie;
        }

        public float getTotalDistance() {
            return totalDistance;
        }
    }

    private DaoSession session;

    public TrackStatsDb(Context context) {
        session = DatabaseManager.getDaoSessionInstance(context);
    }

    /** The totals, or null once the session is closed. */
    public TrackAmount getTrackAmount() {
        DaoSession daoSession = session;
        if (daoSession == null) {
            return null;
        }
        String sql = "select sum(" + TrackDao.Properties.TotalTime.columnName + "), sum("
                + TrackDao.Properties.Calories.columnName + "), sum(" + TrackDao.Properties.Distance.columnName
                + ") from " + TrackDao.TABLENAME + " where " + TrackDao.Properties.UserId.columnName + " = ? and "
                + TrackDao.Properties.IsFinished.columnName + " = 1";
        Cursor cursor = daoSession.getDatabase().rawQuery(sql, new String[]{String.valueOf(UserManager2.getUserId())});
        try {
            TrackAmount amount = new TrackAmount();
            if (cursor.moveToFirst()) {
                amount.totalSeconds = cursor.getLong(0);
                amount.calorie = cursor.getLong(1);
                amount.totalDistance = cursor.getFloat(2);
            }
            return amount;
        } finally {
            cursor.close();
        }
    }

    /** Lets go of the session; later reads give null. */
    public void closeSession() {
        session = null;
    }
}
