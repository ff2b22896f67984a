/*
 * Rx mapper that stores a GetRunningRecordsRet's records through SyncHelper.saveRunningDatas, with
 * false as the flag, and emits its integer result; a null ret emits 0 without saving.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.api.response.GetRunningRecordsRet;
import com.calvitia.sports.passport.SyncHelper;

import rx.functions.Func1;

class RunningRecordsSaveMapper implements Func1<GetRunningRecordsRet, Integer> {
    final SettingActivity activity;

    RunningRecordsSaveMapper(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer call(GetRunningRecordsRet ret) {
        if (ret == null) {
            return 0;
        }

        return SyncHelper.saveRunningDatas(ret.getResponse(), false);
    }
}
