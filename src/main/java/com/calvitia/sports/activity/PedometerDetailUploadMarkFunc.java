/*
 * Pass-through map step for locally cached hot-area records. Each record whose sync status is not
 * 1000 gets a hot-area upload task queued by id, and the list is returned unchanged.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.GeoFenceRecord;
import com.calvitia.sports.enums.PPTaskType;
import com.calvitia.sports.manager.TaskManager;

import java.util.List;

import rx.functions.Func1;

class PedometerDetailUploadMarkFunc implements Func1<List<GeoFenceRecord>, List<GeoFenceRecord>> {
    final PedometerDetailLoadFunc owner;

    PedometerDetailUploadMarkFunc(PedometerDetailLoadFunc loadFunc) {
        owner = loadFunc;
    }

    @Override
    public List<GeoFenceRecord> call(List<GeoFenceRecord> recordList) {
        for (GeoFenceRecord record : recordList) {
            // 1000 is the only status skipped; every other value, unknown ones included, queues an
            // upload.
            if (1000 != record.getSyncStatus()) {
                TaskManager.getInstance()
                        .addUploadTaskForPedometer(record.getId(), PPTaskType.PPTaskPedometerHotAreaUpload);
            }
        }
        return recordList;
    }
}
