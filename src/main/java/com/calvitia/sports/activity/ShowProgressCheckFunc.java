/*
 * Rx mapping step used only for its side effect: it shows a non-cancelable-flagged progress dialog
 * on the activity, passing false, and emits null to the next step.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.dialog.ProgressDialogHelper;

import rx.functions.Func1;

class ShowProgressCheckFunc implements Func1<String,Object> {

    final TrackDetailSherlockActivity activity;

    ShowProgressCheckFunc(TrackDetailSherlockActivity activity){
        this.activity = activity;
    }

    @Override
    public Object call(String s) {
        ProgressDialogHelper.showProgress(this.activity, false);
        return null;
    }
}
