package com.calvitia.sports.activity;

import com.calvitia.sports.api.response.GetRunningRecordsRet;
import com.calvitia.sports.passport.SyncHelper;

import rx.functions.Func1;

/**
 * After the cache is cleared, stores the running records fetched again from the server and
 * returns how many were saved.
 */
class RunningDataMapper implements Func1<GetRunningRecordsRet, Integer> {
    final SettingActivity activity;

    RunningDataMapper(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer call(GetRunningRecordsRet ret) {
        return ret != null ? SyncHelper.saveRunningDatas(ret.getResponse(), true) : 0;
    }
}
