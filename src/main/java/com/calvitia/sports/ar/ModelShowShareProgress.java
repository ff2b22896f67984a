/*
 * Sets isLoaded and calls showProgress with false. The true value is later sent as is_need_share
 * by ModelShareBroadcast.
 */
package com.calvitia.sports.ar;

import com.calvitia.sports.dialog.ProgressDialogHelper;

import rx.functions.Func1;

class ModelShowShareProgress implements Func1<Void, Void> {
    private final ARModelPlayerActivity activity;

    ModelShowShareProgress(ARModelPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Void call(Void aVoid) {
        this.activity.isLoaded = true;
        ProgressDialogHelper.showProgress(this.activity, false);
        return null;
    }
}
