/*
 * Runs after the resource check with the status code given at construction. Code 0 starts the
 * treasure hunt. Any other code, -1 included, shows a configuration error toast.
 */
package com.calvitia.sports.treasure;

import com.calvitia.sports.App;

import rx.functions.Action1;

class TaskResourceCheckCallback implements Action1<Void> {
    final TreasureTaskSingleItemDetailActivity activity;
    final int code;

    TaskResourceCheckCallback(TreasureTaskSingleItemDetailActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void call(Void v) {
        if (code == 0) {
            activity.startTreasureHunt();
        } else {
            App.Instance().showToast("资源配置错误");
        }
    }
}
