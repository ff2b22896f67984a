/*
 * Turns a String event into a state change on the video player: it clears isLoaded, then calls
 * showProgress with false; the string is ignored.
 */
package com.calvitia.sports.ar;

import com.calvitia.sports.dialog.ProgressDialogHelper;

import rx.functions.Func1;

class DisableShareAction implements Func1<String, Void> {
    final ARVideoPlayerActivity activity;

    DisableShareAction(ARVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Void call(String s) {
        // ShareBroadcastCallback sends this flag out as is_need_share.
        activity.isLoaded = false;
        ProgressDialogHelper.showProgress(activity, false);
        return null;
    }
}
