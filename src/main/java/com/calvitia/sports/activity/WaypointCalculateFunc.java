/*
 * After the waypoint calculation, hands the waypoints and result to the outdoor overlay and sets
 * the cheat flag by detail type. It may record a new personal best. It returns false for cheats or
 * detail type 1 and true in every other case.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.data.WayPointCalculateRet;
import com.calvitia.sports.manager.PbManager;

import rx.functions.Func1;

class WaypointCalculateFunc implements Func1<WayPointCalculateRet, Boolean> {
    final TrackDetailSherlockActivity activity;

    WaypointCalculateFunc(TrackDetailSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean call(WayPointCalculateRet t) {
        // Skipped when there is no overlay or the track is indoor.
        if (!(this.activity.trackOverlay == null || this.activity.isIndoor())) {
            this.activity.trackOverlay.setWaypoints(this.activity.waypoints);
            this.activity.trackOverlay.setCalculateResult(this.activity.calculateResult);
        }
        // 10001 marks a track flagged as cheating
        if (this.activity.detailType == 2) {
            // For detail type 2, an existing personal-best id clears the flag. Otherwise a stored
            // temp2 of 10001 sets it, and failing that, the calculated cheat type decides.
            if (this.activity.personalBestType != -1) {
                this.activity.isCheat = false;
            } else if (this.activity.track.getTemp2() == null || this.activity.track.getTemp2().longValue() != 10001) {
                this.activity.isCheat = this.activity.calculateResult.getCheatType() == 10001;
            } else {
                this.activity.isCheat = true;
            }
        } else if (this.activity.detailType == 1) {
            this.activity.isCheat = this.activity.calculateResult.getCheatType() == 10001;
        } else {
            // Every other detail type is never flagged.
            this.activity.isCheat = false;
        }
        if (this.activity.isCheat || this.activity.detailType == 1) {
            return Boolean.valueOf(false);
        }
        // Tracks already known as personal bests skip the update.
        if (this.activity.isPersonalBest || this.activity.personalBestType != -1) {
            return Boolean.valueOf(true);
        }
        // Cheats returned earlier, so isCheat is false here. A -1 result leaves personalBestType
        // at -1.
        long pbtype = PbManager.getInstance().updatePb(this.activity.track.getTrackId(), this.activity.calculateResult, this.activity.isCheat);
        if (pbtype == -1) {
            return Boolean.valueOf(true);
        }
        this.activity.personalBestType = pbtype;
        return Boolean.valueOf(true);
    }
}
