/*
 * Error handler for an Rx chain: whatever the throwable is, it only dismisses the shared progress
 * dialog so the screen is not left blocked by it.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.dialog.ProgressDialogHelper;

import rx.functions.Action1;

class HideProgressErrorAction implements Action1<Throwable> {
    final TrackDetailSherlockActivity activity;

    HideProgressErrorAction(TrackDetailSherlockActivity activity){
        this.activity = activity;
    }
    @Override
    public void call(Throwable throwable) {
        ProgressDialogHelper.cancelProgress();
    }
}
