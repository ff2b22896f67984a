package com.calvitia.sports.record;

import android.content.Context;

import com.calvitia.sports.RunningPedometerDao;
import com.calvitia.sports.TrackEvent;
import com.calvitia.sports.manager.DatabaseManager;

import java.util.List;

/**
 * The step readings stored for a run (table RUNNING_PEDOMETER), one row per accepted reading.
 */
public class PedometerRecordManager {

    private static PedometerRecordManager instance;

    private PedometerRecordManager() {
    }

    public static PedometerRecordManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PedometerRecordManager.class) {
                instance = new PedometerRecordManager();
            }
        }
        return instance;
    }

    private RunningPedometerDao dao(Context context) {
        return DatabaseManager.getDaoSessionInstance(context.getApplicationContext()).getRunningPedometerDao();
    }

    /**
     * The reading stored last for the track, or null.
     */
    public TrackEvent getLastInsertRecord(long trackId, Context context) {
        List<TrackEvent> list = dao(context).queryBuilder()
                .where(RunningPedometerDao.Properties.trackId.eq(trackId))
                .orderDesc(RunningPedometerDao.Properties.id).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public long insertNewRecord(TrackEvent trackEvent, Context context) {
        return dao(context).insert(trackEvent);
    }
}
