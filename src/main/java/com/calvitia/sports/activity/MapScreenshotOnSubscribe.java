/*
 * Produces one bitmap for each subscriber. For indoor tracks it captures the chart container's
 * drawing cache at once; otherwise it requests a map screenshot, and MapScreenShotCallback emits
 * and completes later.
 */
package com.calvitia.sports.activity;

import android.graphics.Bitmap;

import rx.Observable;
import rx.Subscriber;

class MapScreenshotOnSubscribe implements Observable.OnSubscribe<Bitmap> {
    final TrackDetailSherlockActivity activity;

    MapScreenshotOnSubscribe(TrackDetailSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Subscriber<? super Bitmap> subscriber) {
        if (activity.isIndoor()) {
            // The drawing cache has to be enabled and built before getDrawingCache can return the
            // rendered chart.
            activity.chartContainer.setDrawingCacheEnabled(true);
            activity.chartContainer.buildDrawingCache();
            subscriber.onNext(activity.chartContainer.getDrawingCache());
            subscriber.onCompleted();
            return;
        }
        activity.map.getMapScreenShot(new MapScreenShotCallback(this, subscriber));
    }
}
