/*
 * Runs as the subscriber of TaskFinishDialog's 100 ms timer. When its single tick arrives on the
 * main thread, it sets the animation status START through the loading view, which starts the
 * indicator.
 */
package com.calvitia.sports.competition.finish;

import com.jcodecraeer.xrecyclerview.progressindicator.AVLoadingIndicatorView;
import com.jcodecraeer.xrecyclerview.progressindicator.indicator.BaseIndicatorController;

import rx.functions.Action1;

class TaskFinishLoadingStarter implements Action1<Long> {
    final TaskFinishDialog dialog;
    final AVLoadingIndicatorView loadingView;


    /**
     * Receives the dialog and the indicator view that startLoadingAnimation placed in its
     * container.
     */
    TaskFinishLoadingStarter(TaskFinishDialog dialog, AVLoadingIndicatorView loadingView) {
        this.dialog = dialog;
        this.loadingView = loadingView;
    }

    @Override
    public void call(Long item) {
        loadingView.G.setAnimationStatus(BaseIndicatorController.AnimStatus.START);
    }
}
