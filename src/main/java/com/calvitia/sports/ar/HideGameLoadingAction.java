/*
 * Hides the loading view with GONE, so it also gives up its layout space, whenever a String event
 * arrives; the string is ignored.
 */
package com.calvitia.sports.ar;

import android.view.View;

import com.calvitia.sports.R;

import rx.functions.Action1;

/**
 * Game Player hide loading view action
 */
class HideGameLoadingAction implements Action1<String> {
    final ARGamePlayerActivity activity;

    HideGameLoadingAction(ARGamePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(String s) {
        activity.findViewById(R.id.ar_loading).setVisibility(View.GONE);
    }
}
