/*
 * Rx filter on bitmaps that lets them through only while the activity is not sharing; the bitmap
 * itself is not checked, so a null one passes too.
 */
package com.calvitia.sports.activity;

import android.graphics.Bitmap;

import rx.functions.Func1;

class TrackNotBusyFilter implements Func1<Bitmap, Boolean> {
    final TrackDetailSherlockActivity activity;

    TrackNotBusyFilter(TrackDetailSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean call(Bitmap bitmap) {
        return Boolean.valueOf(!activity.sharing);
    }
}
