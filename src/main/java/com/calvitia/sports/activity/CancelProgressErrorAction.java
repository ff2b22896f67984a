/*
 * Error handler for a detail-screen chain that only dismisses the shared progress dialog; it uses
 * neither the throwable nor the activity it holds.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.dialog.ProgressDialogHelper;

import rx.functions.Action1;

class CancelProgressErrorAction implements Action1<Throwable> {
    final TrackDetailSherlockActivity activity;

    CancelProgressErrorAction(TrackDetailSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        ProgressDialogHelper.cancelProgress();
    }
}
