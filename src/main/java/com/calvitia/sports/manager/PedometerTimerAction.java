/*
 * Fires once when the 800 ms timer set in addDataChangeListener elapses, giving only the newly
 * added listener the step count the manager holds at that moment.
 */
package com.calvitia.sports.manager;

import rx.functions.Action1;

// 延迟刷新步数数据
class PedometerTimerAction implements Action1<Long> {
    final RunDataManager manager;
    final RunDataManager.DataChangeListener listener;

    PedometerTimerAction(RunDataManager manager, RunDataManager.DataChangeListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void call(Long zero) {
        listener.updatePedometerData(manager.todaySteps);
    }
}
