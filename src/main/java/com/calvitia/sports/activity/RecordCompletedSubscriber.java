/*
 * When the upstream detail stream completes, packs the track's totals, the user's weight and the
 * personal-best type into a run-status object. It then queues that object with the waypoint
 * calculator, passing the activity along; emitted items and errors are ignored.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.data.RunStatusData;
import com.calvitia.sports.manager.WayPointCalculator;

import rx.Subscriber;

class RecordCompletedSubscriber extends Subscriber<Object> {
    final TrackDetailSherlockActivity activity;

    RecordCompletedSubscriber(TrackDetailSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object t) {
    }

    @Override
    public void onCompleted() {
        boolean isRunningRecord;
        // Only detail type 1 counts as a non-running record; every other value counts as a running
        // record.
        if (this.activity.detailType == 1) {
            isRunningRecord = false;
        } else {
            isRunningRecord = true;
        }
        // With no track, nothing is queued.
        if (this.activity.track == null) {
            return;
        }
        RunStatusData runData = new RunStatusData();
        runData.isRunningRecord = isRunningRecord;
        runData.time = this.activity.track != null ? this.activity.track.getTotalTime().longValue() : 0;
        // Distance is sent only for running records; non-running records send 0.
        runData.trackDistance = isRunningRecord ? this.activity.track.getDistance().floatValue() : 0.0d;
        runData.trackStartTime = this.activity.track.getStartTime();
        // Uses a weight of 60.0 when there is no current user.
        runData.weight = UserManager2.getInstance().currentUser == null ? 60.0d : Double.valueOf(UserManager2.getInstance().currentUser.getWeight()).doubleValue();
        runData.personalBestType = this.activity.personalBestType;
        // When temp1 equals 4, the whole track is queued. Any other value, including null, queues
        // the activity's loaded waypoint list instead.
        if (this.activity.track.getTemp1() == null || this.activity.track.getTemp1().longValue() != 4) {
            WayPointCalculator.getInstance().addRecordNeedCalculationList(this.activity.waypoints, runData, this.activity);
        } else {
            WayPointCalculator.getInstance().addRecordNeedCalculationList(this.activity.track, runData, this.activity);
        }
    }

    @Override
    public void onError(Throwable e) {
    }
}
