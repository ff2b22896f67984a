package com.calvitia.sports.fragments;

import com.calvitia.sports.dialog.ProgressDialogHelper;

import rx.functions.Action1;

/**
 * Rx error callback that only dismisses the progress dialog. The throwable itself is not read or
 * reported.
 */
class ThrowableProgressAction implements Action1<Throwable> {
    final HomeFragment fragment;

    ThrowableProgressAction(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Throwable throwable) {
        ProgressDialogHelper.cancelProgress();
    }
}
