/*
 * Closes the video screen by dismissing any progress dialog and then finishing the activity; the
 * Void value is ignored.
 */
package com.calvitia.sports.ar;

import com.calvitia.sports.dialog.ProgressDialogHelper;

import rx.functions.Action1;

class VideoCloseAction implements Action1<Void> {
    private final ARVideoPlayerActivity activity;

    VideoCloseAction(ARVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Void aVoid) {
        ProgressDialogHelper.cancelProgress();
        this.activity.finish();
    }
}
