/*
 * Sets isLoaded on the video player and calls showProgress with false when a Void event arrives,
 * returning null so no value flows on.
 */
package com.calvitia.sports.ar;

import com.calvitia.sports.dialog.ProgressDialogHelper;

import rx.functions.Func1;

class EnableShareAction implements Func1<Void, Void> {
    final ARVideoPlayerActivity activity;

    EnableShareAction(ARVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Void call(Void v) {
        // ShareBroadcastCallback reads this flag as is_need_share.
        activity.isLoaded = true;
        ProgressDialogHelper.showProgress(activity, false);
        return null;
    }
}
