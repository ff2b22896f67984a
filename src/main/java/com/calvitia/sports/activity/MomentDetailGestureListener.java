/*
 * Gesture listener tied to the moment detail activity. It overrides no callback, so every gesture
 * keeps SimpleOnGestureListener's default behaviour.
 */
package com.calvitia.sports.activity;

import android.view.GestureDetector;

class MomentDetailGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MomentDetailActivity activity;

    MomentDetailGestureListener(MomentDetailActivity detailActivity) {
        activity = detailActivity;
    }

}
