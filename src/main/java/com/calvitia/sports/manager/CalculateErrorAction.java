/*
 * Error callback for the track-based calculation in WayPointCalculator. Any failure reaches the
 * listener as a null result, so listeners must treat null as a failed calculation.
 */
package com.calvitia.sports.manager;

import rx.functions.Action1;

class CalculateErrorAction implements Action1<Throwable>{

    final WayPointCalculator calculator;
    final WayPointCalculator.CalculateResultListener listener;

    CalculateErrorAction(WayPointCalculator calculator, WayPointCalculator.CalculateResultListener listener) {
        this.calculator = calculator;
        this.listener = listener;
    }

    @Override
    public void call(Throwable throwable) {
    	if (listener != null) {
            listener.onCalculateResultOver(null);
        }
    }

}
