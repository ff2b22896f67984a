/*
 * Rx mapper that stores downloaded walk data. When the response body is present, it saves the
 * server time to preferences and the walk records through SyncHelper, then emits that save's code;
 * an absent body emits 0.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.api.response.GetWalkDatasRet;
import com.calvitia.sports.passport.SyncHelper;
import com.calvitia.sports.utils.PrefUtils;

import rx.functions.Func1;

class WalkDatasSaveMapper implements Func1<GetWalkDatasRet, Integer> {
    final SettingActivity activity;

    WalkDatasSaveMapper(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer call(GetWalkDatasRet ret) {
        GetWalkDatasRet.WalkDataResEntity res = ret.getResponse();
        Integer code = 0;
        if (res != null) {
            PrefUtils.setServerTime(activity, res.getServerTime());
            code = SyncHelper.savePedometerDatas(res.getWalkDataVec());
        }

        return code;
    }
}
