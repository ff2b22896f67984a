/*
 * Rx error action that ignores the Throwable's details, dismisses the sync dialog and shows a
 * toast saying that clearing the cache and syncing data failed.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.App;

import rx.functions.Action1;

class ClearCacheSyncErrorAction implements Action1<Throwable> {
    final SettingActivity activity;

    ClearCacheSyncErrorAction(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable e) {
        activity.dismissSyncDialog();
        App.Instance().showToast("清除缓存同步数据失败");
    }
}
