/*
 * Error path of the AR data load. It hides the loading indicator, shows the failure view and marks
 * the target as loaded, as ArDataLoadCallback does on failure.
 */
package com.calvitia.sports.treasure;

import com.calvitia.sports.R;

import rx.functions.Action1;

class ArLoadErrorHandler implements Action1<Throwable> {
    final TreasureARActivity activity;

    ArLoadErrorHandler(TreasureARActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        activity.hideResDownloading();
        activity.showErrorView("数据拉取失败~", R.drawable.icon_empty, "", null);
        activity.targetLoaded = true;
    }
}
