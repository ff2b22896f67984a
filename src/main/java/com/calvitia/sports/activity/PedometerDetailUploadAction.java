/*
 * Queues an upload task of type PPTaskPedometerUpload for each pedometer record it receives, keyed
 * by the record's id. It neither waits for the upload nor checks its result.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.PedometerRecord;
import com.calvitia.sports.enums.PPTaskType;
import com.calvitia.sports.manager.TaskManager;

import rx.functions.Action1;

class PedometerDetailUploadAction implements Action1<PedometerRecord> {
    final PedometerDetailActivity activity;

    PedometerDetailUploadAction(PedometerDetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void call(PedometerRecord pedometerRecord) {
        TaskManager.getInstance().addUploadTaskForPedometer(pedometerRecord.getId(), PPTaskType.PPTaskPedometerUpload);
    }
}
