/*
 * Fires once when the 400 ms timer set in addDataChangeListener elapses, asking only the newly
 * added listener to refresh running data; the tick value is ignored.
 */
package com.calvitia.sports.manager;

import rx.functions.Action1;

// 延迟刷新跑步数据
class RunningTimerAction implements Action1<Long> {
    final RunDataManager manager;
    final RunDataManager.DataChangeListener listener;

    RunningTimerAction(RunDataManager manager, RunDataManager.DataChangeListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void call(Long num) {
        listener.updateRunningData();
    }
}
