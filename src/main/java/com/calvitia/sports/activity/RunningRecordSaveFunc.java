/*
 * Saves the records in a server response through SyncHelper and passes on the integer it returns.
 * A null response maps to 0, which RefreshResultAction treats as nothing to reload.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.api.response.GetRunningRecordsRet;
import com.calvitia.sports.passport.SyncHelper;

import rx.functions.Func1;

class RunningRecordSaveFunc implements Func1<GetRunningRecordsRet, Integer> {
    final TrackHistoryActivity activity;

    RunningRecordSaveFunc(TrackHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer call(GetRunningRecordsRet ret) {
        return ret == null ? Integer.valueOf(0) : Integer.valueOf(SyncHelper.saveRunningDatas(ret.getResponse(), false));
    }
}
