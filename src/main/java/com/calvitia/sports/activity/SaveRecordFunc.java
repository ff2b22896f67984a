/*
 * Turns the waypoint save outcome, a string resource id, into a state for the save handler. The
 * state is -1 on failure, 1 when a personal-best update was attempted, 0 when it was not, and -1
 * if queuing the upload throws.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.R;
import com.calvitia.sports.enums.PPTaskType;
import com.calvitia.sports.manager.PbManager;
import com.calvitia.sports.manager.RunDataManager;
import com.calvitia.sports.manager.TaskManager;
import com.calvitia.sports.utils.FileLogger;

import rx.functions.Func1;

class SaveRecordFunc implements Func1<Integer, Integer> {
    final TrackDetailSherlockActivity activity;

    SaveRecordFunc(TrackDetailSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer call(Integer result) {
        // Too few waypoints also clears the temporary waypoints; any other non-success id reports
        // failure without clearing them.
        if (R.string.errorToLessWaypoint == result) {
            this.activity.clearTempWaypoints();
            return Integer.valueOf(-1);
        } else if (R.string.successSaved != result) {
            return Integer.valueOf(-1);
        } else {
            int pbState = 0;
            // The update runs only for a non-cheat track that is not already a personal best and
            // has personalBestType -1.
            if (!(this.activity.isCheat || this.activity.isPersonalBest || this.activity.personalBestType != -1)) {
                FileLogger.d(this.activity, "CheatCheck", "updatePb");
                pbState = 1;
                long pbId = PbManager.getInstance().updatePb(this.activity.track.getTrackId(), this.activity.calculateResult, this.activity.isCheat);
                // A -1 result is not stored, so personalBestType stays -1.
                if (pbId != -1) {
                    this.activity.personalBestType = pbId;
                }
            }
            try {
                TaskManager.getInstance().addTaskWithBizIdAndType(this.activity.track.getTrackId(), PPTaskType.PPTaskTypeRunningDataUpload, this.activity);
                RunDataManager.getInstance().updateDataAnalysis(this.activity);
            } catch (Exception e) {
                // The exception state overrides 1, so a recorded personal best still leads to the
                // main screen.
                pbState = -1;
            }
            return pbState;
        }
    }
}
