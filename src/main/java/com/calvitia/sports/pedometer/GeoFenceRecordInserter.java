/*
 * Records geofence step readings in ten-minute slots. Given the newest stored record or null, it
 * either updates that record in place when it covers the current slot, or inserts a new record
 * through PedometerRecordManager with a step increment for the new slot.
 */
package com.calvitia.sports.pedometer;

import android.content.Context;

import com.calvitia.sports.GeoFenceRecord;
import com.calvitia.sports.PedometerForHotAreaDao;
import com.calvitia.sports.manager.DatabaseManager;

import rx.functions.Action1;

final class GeoFenceRecordInserter implements Action1<GeoFenceRecord> {

    final Context context;
    final long steps;
    final String fenceId;
    final int status;
    final long startTime;
    final String uuid;
    final long lastSteps;
    final String extra;

    GeoFenceRecordInserter(Context context, long steps, String fenceId, int status, long startTime, String uuid, long lastSteps, String extra) {
        this.context = context;
        this.steps = steps;
        this.fenceId = fenceId;
        this.status = status;
        this.startTime = startTime;
        this.uuid = uuid;
        this.lastSteps = lastSteps;
        this.extra = extra;
    }

    @Override
    public void call(GeoFenceRecord geoFenceRecord) {
        if (geoFenceRecord != null) {
            long current = System.currentTimeMillis() / 1000L;
            // offset of the current ten-minute slot from the record's start
            current = current - current % 600L - geoFenceRecord.getStarttimeStamp();
            if (current == 0L) {
                PedometerForHotAreaDao dao = DatabaseManager.getDaoSessionInstance(context).getPedometerForHotAreaDao();
                // The increment is added only when an earlier reading exists, so a first
                // cumulative reading is not counted as walked steps; 1000 stored and 1050 now adds
                // 50.
                if (steps > geoFenceRecord.getCurrentSteps() && geoFenceRecord.getCurrentSteps() > 0)
                    geoFenceRecord.setPedometerCount(geoFenceRecord.getPedometerCount() + (steps - geoFenceRecord.getCurrentSteps()));
                geoFenceRecord.setCurrentSteps(steps);
                geoFenceRecord.setFenceID(fenceId);
                geoFenceRecord.setStatus(status);
                dao.update(geoFenceRecord);
            } else {
                // For the slot right after the stored one, the increment is measured against that
                // record's last reading; for older gaps it uses lastSteps, or 0 when lastSteps is
                // 0.
                PedometerRecordManager.insertGeoFenceRecord(context, startTime, uuid, steps, current == 600L ? steps - geoFenceRecord.getCurrentSteps() : lastSteps == 0L ? 0L : steps - lastSteps, extra, status, fenceId);
            }
        } else {
            PedometerRecordManager.insertGeoFenceRecord(context, startTime, uuid, steps, lastSteps == 0L ? 0L : steps - lastSteps, extra, status, fenceId);
        }

    }
}
