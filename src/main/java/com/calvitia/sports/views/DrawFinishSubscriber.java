/*
 * Final step of RouteBitmapView.setLocations, run on the main thread. It marks drawing as
 * finished, which makes ValidLocationsFilter reject later calls, then hands the built paths, which
 * may be null, to the listener.
 */
package com.calvitia.sports.views;

import android.graphics.Path;

import java.util.List;

import rx.functions.Action1;

class DrawFinishSubscriber implements Action1<List<Path>> {
    final RouteBitmapView view;
    final RouteBitmapView.OnDrawFinishListener listener;

    DrawFinishSubscriber(RouteBitmapView routeBitmapView, RouteBitmapView.OnDrawFinishListener onDrawFinishListener) {
        this.view = routeBitmapView;
        this.listener = onDrawFinishListener;
    }

    @Override
    public void call(List<Path> paths) {
        view.drawFinished = true;
        if (listener != null) {
            listener.onDrawFinish(paths);
        }
    }
}
