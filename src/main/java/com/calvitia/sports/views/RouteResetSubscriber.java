/*
 * Last step of RouteOverlayView.reset, run on the main thread. It redraws only after a successful
 * calculation, and always clears calculating so the next reset can pass CanCalculateFilter.
 */
package com.calvitia.sports.views;

import rx.functions.Action1;

class RouteResetSubscriber implements Action1<Boolean> {
    final RouteOverlayView view;

    RouteResetSubscriber(RouteOverlayView routeOverlayView) {
        this.view = routeOverlayView;
    }

    @Override
    public void call(Boolean aBoolean) {
        if (aBoolean) {
            view.postInvalidate();
        }
        view.calculating = false;
    }
}
