/*
 * Makes the take-photo button visible on each String event from the video player's stream; the
 * string value is not used.
 */
package com.calvitia.sports.ar;

import android.view.View;

import com.calvitia.sports.R;

import rx.functions.Action1;

class ShowTakePhotoButtonAction implements Action1<String> {
    final ARVideoPlayerActivity activity;

    ShowTakePhotoButtonAction(ARVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(String s) {
        activity.findViewById(R.id.btn_takephoto).setVisibility(View.VISIBLE);
    }
}
