/*
 * Rx callback that takes an integer error code. Zero continues by loading synced data; any other
 * value dismisses the sync dialog and shows a toast saying that clearing the cache failed.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.App;

import rx.functions.Action1;

class ClearCacheResultAction implements Action1<Integer> {
    final SettingActivity activity;

    ClearCacheResultAction(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Integer errCode) {
        if (errCode == 0) {
            activity.loadSyncedDatas();
        } else {
            activity.dismissSyncDialog();
            App.Instance().showToast("清除缓存失败");
        }
    }
}
