/*
 * Saves walk data from a server response locally and returns the count that SyncHelper reports
 * inserted. A null response or a null body returns 0. The stored server time is updated only when
 * a body is present, before the save.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.api.response.GetWalkDatasRet;
import com.calvitia.sports.passport.SyncHelper;
import com.calvitia.sports.utils.PrefUtils;

class WalkDataSaveFunc implements rx.functions.Func1<GetWalkDatasRet, Integer> {
    final PedometerHistoryActivity activity;

    WalkDataSaveFunc(PedometerHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer call(GetWalkDatasRet getWalkDatasRet) {
        Integer inserted = 0;
        if (getWalkDatasRet == null) {
            return inserted;
        }

        GetWalkDatasRet.WalkDataResEntity res = getWalkDatasRet.getResponse();
        if (res != null) {
            PrefUtils.setServerTime(activity, res.getServerTime());
            inserted = SyncHelper.savePedometerDatas(res.getWalkDataVec());
        }
        return inserted;
    }
}
