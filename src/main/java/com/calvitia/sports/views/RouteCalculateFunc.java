/*
 * Work step of RouteOverlayView.reset, run on the computation scheduler: clears the drawn data,
 * recomputes it, and passes on whether that succeeded.
 */
package com.calvitia.sports.views;

import rx.functions.Func1;

class RouteCalculateFunc implements Func1<String, Boolean> {
    final RouteOverlayView view;

    RouteCalculateFunc(RouteOverlayView view) {
        this.view = view;
    }

    @Override
    public Boolean call(String s) {
        view.clearData();
        return view.calculateRun();
    }
}
