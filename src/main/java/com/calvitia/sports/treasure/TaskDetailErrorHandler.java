/*
 * Error path of the single item screen's resource load. It hides the loading indicator and shows
 * the failure view, but unlike the AR variant it sets no loaded flag.
 */
package com.calvitia.sports.treasure;

import com.calvitia.sports.R;

import rx.functions.Action1;

class TaskDetailErrorHandler implements Action1<Throwable> {
    final TreasureTaskSingleItemDetailActivity activity;

    TaskDetailErrorHandler(TreasureTaskSingleItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        activity.hideResDownloading();
        activity.showErrorView("数据拉取失败~", R.drawable.icon_empty, "", null);
    }
}
