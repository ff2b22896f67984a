/*
 * Gate for RouteOverlayView.reset. It passes only when locations is non-empty, the map and the
 * calculation result are set, and no calculation is already running.
 */
package com.calvitia.sports.views;

import rx.functions.Func1;

class CanCalculateFilter implements Func1<String, Boolean> {
    final RouteOverlayView view;

    CanCalculateFilter(RouteOverlayView view) {
        this.view = view;
    }

    @Override
    public Boolean call(String s) {
        if (view.locations == null || view.locations.size() <= 0 || view.amap == null || view.calculateResult == null) {
            return false;
        } else if (view.calculating) {
            return false;
        } else {
            return true;
        }

    }
}
