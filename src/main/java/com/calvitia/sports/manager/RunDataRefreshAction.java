/*
 * Main-thread end of RunDataManager's load chain; notifies live listeners and prints any exception
 * a listener throws, which ends that round of notifications.
 */
package com.calvitia.sports.manager;

import android.content.Context;

import rx.functions.Action1;

// 数据加载完成之后 上 UI thread ，运行在主线程中
class RunDataRefreshAction implements Action1<Context> {
    final RunDataManager manager;

    RunDataRefreshAction(RunDataManager manager) {
        this.manager = manager;
    }

    @Override
    public void call(Context context) {
        try {
            manager.notifyRunningListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
