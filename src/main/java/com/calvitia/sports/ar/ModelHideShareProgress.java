/*
 * Clears isLoaded and calls ProgressDialogHelper.showProgress with false, then returns null so the
 * stream carries Void.
 */
package com.calvitia.sports.ar;

import com.calvitia.sports.dialog.ProgressDialogHelper;

import rx.functions.Func1;

class ModelHideShareProgress implements Func1<String, Void> {
    private final ARModelPlayerActivity activity;

    ModelHideShareProgress(ARModelPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Void call(String str) {
        // ModelShareBroadcast sends isLoaded as is_need_share, so this makes that extra false.
        this.activity.isLoaded = false;
        ProgressDialogHelper.showProgress(this.activity, false);
        return null;
    }
}
