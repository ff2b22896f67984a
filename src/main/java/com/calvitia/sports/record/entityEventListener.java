package com.calvitia.sports.record;

import com.calvitia.sports.entity.AIDLForRxJavaDataEntity;

import rx.functions.Action1;

/**
 * Carries out a run command: status 1 starts a new run (substatus 1) or resumes one, status 2
 * pauses (substatus 3 only restores a paused run after a restart), status 3 stops and finishes
 * the track.
 */
class entityEventListener implements Action1<AIDLForRxJavaDataEntity> {

    final RecordTrackService service;

    entityEventListener(RecordTrackService service) {
        this.service = service;
    }

    @Override
    public void call(AIDLForRxJavaDataEntity entity) {
        switch (entity.iStatus) {
            case 1:
                if (entity.iSubStatus == 1) {
                    service.mRunningType = entity.iRunningType;
                    service.mTrainningExtra = entity.fTraingExtra;
                    service.mStatus = 1;
                    service.doRecordNew(entity);
                } else if (service.mStatus == 1) {
                    // Already recording, e.g. the service was restarted and resumed on its own.
                    service.mTempStatus = -1;
                } else {
                    service.mStatus = 1;
                    service.doRecordContinue(false);
                    service.updateNotification();
                }
                break;
            case 2:
                if (service.track == null && entity.iSubStatus != 3) {
                    break;
                }
                if (service.mStatus == 1) {
                    // The run's time stops at the pause.
                    service.getDuration();
                }
                service.mStatus = 2;
                service.doRecordPause(entity.iSubStatus);
                break;
            case 3:
                service.getDuration();
                service.mStatus = 0;
                if (service.track != null) {
                    service.stopRecording();
                } else {
                    service.stopSelf();
                }
                break;
            default:
                break;
        }
    }
}
