/*
 * Saves walking data from a server reply: it stores the server time in preferences, saves the step
 * records through the sync helper and returns the saved count, or 0 when the response body is
 * absent.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.api.response.GetWalkDatasRet;
import com.calvitia.sports.passport.SyncHelper;
import com.calvitia.sports.utils.PrefUtils;

import rx.functions.Func1;

class WalkDatasSaveFunc implements Func1<GetWalkDatasRet, Integer> {
  final DataSycActivity activity;

  WalkDatasSaveFunc(DataSycActivity activity) {
    this.activity = activity;
  }

  @Override public Integer call(GetWalkDatasRet ret) {
    Integer n = 0;
    GetWalkDatasRet.WalkDataResEntity resE = ret.getResponse();
    if (resE != null) {
      PrefUtils.setServerTime(activity, resE.getServerTime());
      n = SyncHelper.savePedometerDatas(resE.getWalkDataVec());
    }

    return n;
  }
}
