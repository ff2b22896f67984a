/*
 * Bridges the map's screenshot callback into the Rx subscriber that MapScreenshotOnSubscribe hands
 * over: the two-argument callback emits the bitmap, whatever the status is, and then completes the
 * stream.
 */
package com.calvitia.sports.activity;

import android.graphics.Bitmap;

import com.amap.api.maps.AMap;

import rx.Subscriber;

class MapScreenShotCallback implements AMap.OnMapScreenShotListener {
    final Subscriber subscriber;
    final MapScreenshotOnSubscribe parent;

    MapScreenShotCallback(MapScreenshotOnSubscribe parent, Subscriber subscriber) {
        this.parent = parent;
        this.subscriber = subscriber;
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {

    }

    @Override
    public void onMapScreenShot(Bitmap bitmap, int status) {
        this.subscriber.onNext(bitmap);
        this.subscriber.onCompleted();
    }
}
