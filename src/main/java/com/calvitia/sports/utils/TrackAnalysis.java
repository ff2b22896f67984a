/*
 * Computes a user's totals from stored tracks. One raw SQL aggregate over the TRACK table sums
 * distance, total time and calories and counts rows for the current PaopaoSession user, and the
 * result is copied into a TrackAmount. The DaoSession comes from DatabaseManager in the
 * constructor; closeSession calls clear on it.
 */
package com.calvitia.sports.utils;

import com.calvitia.sports.manager.DatabaseManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calvitia.sports.DaoSession;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.session.PaopaoSession;

public class TrackAnalysis {
    private DaoSession mDaoSession;
    private TrackDao mTrackDao;

    public TrackAnalysis(Context context) {
        mDaoSession = DatabaseManager.getDaoSessionInstance(context);
        mTrackDao = mDaoSession.getTrackDao();
    }

    /**
     * Only tracks with a watermark local path or server URL are counted. An aggregate without
     * GROUP BY returns exactly one row even when no track matches, with count 0 and NULL sums, so
     * moveToFirst succeeds then too.
     */
    public TrackAmount getTrackAmount() {
        TrackAmount amount = new TrackAmount();
        SQLiteDatabase db = mTrackDao.getDatabase();
        String sqlFormat = "select sum(%s) as distance, sum(%s) as seconds, sum(%s) as calories, count(*) as count from %s where %s='%s' and (watermark_local_path is not null or watermark_server_url is not null)";
        // Column names come from TrackDao.Properties, the table name is a literal, and the user id
        // is formatted into the quoted condition.
        String sql = String.format(
                sqlFormat,
                TrackDao.Properties.Distance.columnName,
                TrackDao.Properties.TotalTime.columnName,TrackDao.Properties.Calories.columnName,
                "TRACK",
                TrackDao.Properties.UserId.columnName,
                PaopaoSession.getUserId());
        Cursor cursor = db.rawQuery(sql, null);

        if (cursor.moveToFirst()) {
            float totalDistance = cursor.getFloat(cursor.getColumnIndex("distance"));
            long totalSeconds = cursor.getLong(cursor.getColumnIndex("seconds"));
            int times = cursor.getInt(cursor.getColumnIndex("count"));
            long calorie = cursor.getLong(cursor.getColumnIndex("calories"));

            amount.setTotalSeconds(totalSeconds);
            amount.setTotalDistance(totalDistance);
            amount.setTimes(times);
            amount.setCalorie(calorie);
        }

        // The cursor is closed before returning; amount keeps its zero field defaults if no row
        // was read.
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return amount;
    }

    public void closeSession() {
        if (mDaoSession != null) {
            mDaoSession.clear();
        }
    }

    /**
     * A non-static inner class, so each instance belongs to a TrackAnalysis; times is a long
     * although it is filled from an int count.
     */
    public class TrackAmount {
        private long calorie;
        private float totalDistance;
        private long times;
        private long totalSeconds;

        public long getCalorie() {
            return calorie;
        }

        public void setCalorie(long calorie) {
            this.calorie = calorie;
        }

        public float getTotalDistance() {
            return totalDistance;
        }

        public void setTotalDistance(float totalDistance) {
            this.totalDistance = totalDistance;
        }

        public long getTimes() {
            return times;
        }

        public void setTimes(long times) {
            this.times = times;
        }

        public long getTotalSeconds() {
            return totalSeconds;
        }

        public void setTotalSeconds(long totalSeconds) {
            this.totalSeconds = totalSeconds;
        }
    }
}
