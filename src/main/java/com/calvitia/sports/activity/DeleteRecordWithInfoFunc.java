/*
 * Runs once a server response arrives, ignoring its content, and deletes the track locally. If the
 * local delete succeeds, it also clears personal-best data when personalBestType is not -1 and
 * removes the track's watermark files. It returns whether the local delete worked, so a failed
 * delete leaves the watermark files in place.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.manager.PbManager;

import rx.functions.Func1;

class DeleteRecordWithInfoFunc implements Func1<BaseResponseInfo, Boolean>{

    final TrackDetailSherlockActivity activity;

    DeleteRecordWithInfoFunc(TrackDetailSherlockActivity activity){
        this.activity = activity;
    }
    @Override
    public Boolean call(BaseResponseInfo baseResponseInfo) {
        if (this.activity.deleteTrackRecords(this.activity.track)) {
            if (this.activity.personalBestType != -1) {
                PbManager.getInstance().deletePbDatas(this.activity.track.getTrackId(), this.activity.track.getSId());
            }
            this.activity.deleteWatermarkFiles(this.activity.track);
            return true;
        }
        return false;
    }
}
