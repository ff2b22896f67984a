package com.calvitia.sports.activity;

import com.calvitia.sports.api.response.GetWalkDatasRet;
import com.calvitia.sports.passport.SyncHelper;
import com.calvitia.sports.utils.PrefUtils;

/**
 * After the cache is cleared, stores the step data fetched again from the server, with the
 * server's time, and returns how many days were saved.
 */
class WalkDataMapper implements rx.functions.Func1<GetWalkDatasRet, Integer> {
    final SettingActivity activity;

    WalkDataMapper(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer call(GetWalkDatasRet ret) {
        Integer n = 0;
        GetWalkDatasRet.WalkDataResEntity resE = ret != null ? ret.getResponse() : null;
        if (resE != null) {
            PrefUtils.setServerTime(activity, resE.getServerTime());
            n = SyncHelper.savePedometerDatas(resE.getWalkDataVec());
        }
        return n;
    }
}
