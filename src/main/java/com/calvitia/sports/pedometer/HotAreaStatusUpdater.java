/*
 * Updates the status of an existing geofence record and saves it; when the record's ten-minute
 * slot is the current one or the one just before, it also folds the new step reading into its
 * counts. A null record is ignored.
 */
package com.calvitia.sports.pedometer;

import android.content.Context;

import com.calvitia.sports.GeoFenceRecord;
import com.calvitia.sports.PedometerForHotAreaDao;
import com.calvitia.sports.manager.DatabaseManager;

import rx.functions.Action1;

final class HotAreaStatusUpdater implements Action1<GeoFenceRecord> {

    final Context context;
    final long steps;
    final int status;

    HotAreaStatusUpdater(Context context, long steps, int status) {
        this.context = context;
        this.steps = steps;
        this.status = status;
    }

    @Override
    public void call(GeoFenceRecord geoFenceRecord) {
        if (geoFenceRecord != null) {
            PedometerForHotAreaDao dao = DatabaseManager.getDaoSessionInstance(context).getPedometerForHotAreaDao();
            long current = System.currentTimeMillis() / 1000L;
            current = current - current % 600L - geoFenceRecord.getStarttimeStamp();
            // Time is rounded down to a 600-second slot start and offset from the record's start,
            // so 0 means the current slot and 600 the previous one; older records keep their step
            // counts.
            if (current <= 600L) {
                if (steps > geoFenceRecord.getCurrentSteps() && geoFenceRecord.getCurrentSteps() > 0L)
                    geoFenceRecord.setPedometerCount(geoFenceRecord.getPedometerCount() + (steps - geoFenceRecord.getCurrentSteps()));
                geoFenceRecord.setCurrentSteps(steps);
            }
            geoFenceRecord.setStatus(status);
            dao.update(geoFenceRecord);
        }
    }
}
