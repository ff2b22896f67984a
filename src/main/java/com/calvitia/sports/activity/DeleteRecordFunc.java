/*
 * Ignores its input and returns whether deleting the activity's track records worked; on success,
 * PbManager also removes the personal-best data for that track id and sId, unless personalBestType
 * is -1.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.manager.PbManager;

import rx.functions.Func1;

class DeleteRecordFunc implements Func1<Object,Boolean> {

    final TrackDetailSherlockActivity activity;

    DeleteRecordFunc(TrackDetailSherlockActivity activity){
        this.activity = activity;
    }

    @Override
    public Boolean call(Object o) {
        if (this.activity.deleteTrackRecords(this.activity.track)) {
            if (this.activity.personalBestType != -1) {
                PbManager.getInstance().deletePbDatas(this.activity.track.getTrackId(), this.activity.track.getSId());
            }
            return true;
        }
        return false;
    }
}
