package com.calvitia.sports.manager;

import android.content.Context;

import com.calvitia.sports.RunningPedometerDao;
import com.calvitia.sports.TrackEvent;

import java.util.List;

/**
 * The step counts recorded during a run (RUNNING_PEDOMETER rows, one per accepted sensor
 * reading), kept per track.
 */
public class PedometerRecordManager {

    private static PedometerRecordManager instance;

    private PedometerRecordManager() {
    }

    public static synchronized PedometerRecordManager getInstance(Context context) {
        if (instance == null) {
            instance = new PedometerRecordManager();
        }
        return instance;
    }

    /** The reading stored last for the track, or null before the first. */
    public TrackEvent getLastInsertRecord(long trackId, Context context) {
        List<TrackEvent> last = dao(context).queryBuilder()
                .where(RunningPedometerDao.Properties.trackId.eq(trackId))
                .orderDesc(RunningPedometerDao.Properties.id).limit(1).list();
        return last.isEmpty() ? null : last.get(0);
    }

    /** Stores the reading; its id is set from the new row. */
    public long insertNewRecord(TrackEvent trackEvent, Context context) {
        return dao(context).insert(trackEvent);
    }

    private static RunningPedometerDao dao(Context context) {
        return DatabaseManager.getDaoSessionInstance(context).getRunningPedometerDao();
    }
}
