/*
 * Records in personalBestType whether the current track appears in the personal-best table, looked
 * up by track id and server id. Any exception, for example from a null track, sets it to -1. The
 * null return carries no data.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.manager.TrackManager;

import rx.functions.Func1;

class PbIdLookupFunc implements Func1<Boolean, Object> {
    final TrackDetailSherlockActivity activity;

    PbIdLookupFunc(TrackDetailSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Boolean result) {
        try {
            Long trackId = this.activity.track.getTrackId();
            this.activity.personalBestType = TrackManager.isInPbTable(trackId, this.activity.track.getSId());
        } catch (Exception e) {
            this.activity.personalBestType = -1;
        }
        return null;
    }
}
