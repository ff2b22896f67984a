/*
 * Implements Action0 for a RunningCountDownDialog, keeping a reference to it; its call method does
 * nothing.
 */
package com.calvitia.sports.running;

import rx.functions.Action0;

/**
 * No-op action for RunningCountDownDialog.
 */
class CountDownStartAction implements Action0 {

    final RunningCountDownDialog dialog;

    CountDownStartAction(RunningCountDownDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void call() {
    }
}
