/*
 * Rx completion action that dismisses the SettingActivity's sync dialog and then shows a toast
 * reporting that the cache was cleared.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.App;

import rx.functions.Action0;

class ClearCacheSuccessAction implements Action0 {
    final SettingActivity activity;

    ClearCacheSuccessAction(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.dismissSyncDialog();
        App.Instance().showToast("清除缓存成功");
    }
}
