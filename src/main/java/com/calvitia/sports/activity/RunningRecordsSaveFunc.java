/*
 * Saves the running records from a server reply through the sync helper and returns the count it
 * gives, or 0 when the reply is null.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.api.response.GetRunningRecordsRet;
import com.calvitia.sports.passport.SyncHelper;

import rx.functions.Func1;

class RunningRecordsSaveFunc implements Func1<GetRunningRecordsRet, Integer> {
  final DataSycActivity activity;

  RunningRecordsSaveFunc(DataSycActivity activity) {
    this.activity = activity;
  }

  @Override public Integer call(GetRunningRecordsRet ret) {
    return ret != null ? SyncHelper.saveRunningDatas(ret.getResponse(), true) : 0;
  }
}
