package com.calvitia.sports.activity;

import rx.functions.Action1;

/**
 * Each saved count of the re-sync after clearing the cache; the end is reported by
 * ClearCacheSuccessAction once both downloads are done.
 */
class SyncDataSubscriber implements Action1<Integer> {
    final SettingActivity activity;

    SyncDataSubscriber(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Integer count) {
        // none
    }
}
