/*
 * Runs the capture chain for one image path: FirstTimeFilter and NonEmptyPathFilter gate it,
 * CaptureBitmapMapper decodes and crops on an io thread, and CaptureBitmapDisplayAction shows the
 * result on the main thread.
 */
package com.calvitia.sports.treasure;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class TreasureCaptureTask implements Runnable {

    final String imagePath;
    final TreasureStoreCaptureActivity captureActivity;

    TreasureCaptureTask(TreasureStoreCaptureActivity activity, String entity) {
        this.captureActivity = activity;
        this.imagePath = entity;
    }

    @Override
    public void run() {
        // FirstTimeFilter sets capturing before the path check, so even an empty path uses up the
        // single pass.
        Observable.just(imagePath)
                .filter(new FirstTimeFilter(this))
                .filter(new NonEmptyPathFilter(this))
                .map(new CaptureBitmapMapper(this))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CaptureBitmapDisplayAction(this));
    }

}
