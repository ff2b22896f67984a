/*
 * Makes the take-photo button visible on each emission; the string value is not read.
 */
package com.calvitia.sports.ar;

import android.view.View;

import com.calvitia.sports.R;

import rx.functions.Action1;

class ModelTakePhotoButtonShow implements Action1<String> {
    private final ARModelPlayerActivity activity;

    ModelTakePhotoButtonShow(ARModelPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(String str) {
        this.activity.findViewById(R.id.btn_takephoto).setVisibility(View.VISIBLE);
    }
}
