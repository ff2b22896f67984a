/*
 * Delayed action that TaskFinishDialog2.showLoading schedules: when the 100 ms timer fires on the
 * main thread, it sets the loading indicator's animation status to START.
 */
package com.calvitia.sports.competition.finish;

import com.jcodecraeer.xrecyclerview.progressindicator.AVLoadingIndicatorView;
import com.jcodecraeer.xrecyclerview.progressindicator.indicator.BaseIndicatorController;

import rx.functions.Action1;

class IndicatorStartAction implements Action1<Long> {
    final TaskFinishDialog2 dialog;
    final AVLoadingIndicatorView indicatorView;

    IndicatorStartAction(TaskFinishDialog2 dialog, AVLoadingIndicatorView indicatorView) {

        this.dialog = dialog;
        this.indicatorView = indicatorView;
    }

    @Override
    public void call(Long aLong) {
        indicatorView.G.setAnimationStatus(BaseIndicatorController.AnimStatus.START);
    }
}
