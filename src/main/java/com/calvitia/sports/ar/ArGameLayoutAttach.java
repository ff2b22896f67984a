/*
 * Attaches the activity's Unity player view to the AR layout and gives it focus whenever an intent
 * is emitted; the intent itself is not read.
 */
package com.calvitia.sports.ar;

import android.content.Intent;
import android.view.ViewGroup;

import com.calvitia.sports.R;

import rx.functions.Action1;

class ArGameLayoutAttach implements Action1<Intent> {
    private final ARGamePlayerActivity activity;

    ArGameLayoutAttach(ARGamePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Intent intent) {
        ((ViewGroup) this.activity.findViewById(R.id.ar_layout)).addView(this.activity.unityView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.activity.unityView.requestFocus();
    }
}
