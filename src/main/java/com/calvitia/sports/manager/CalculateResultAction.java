/*
 * Success callback for the list-based calculation in WayPointCalculator. It forwards the computed
 * result to the listener; when no listener was given, the result is dropped.
 */
package com.calvitia.sports.manager;

import com.calvitia.sports.data.WayPointCalculateRet;

import rx.functions.Action1;

class CalculateResultAction implements Action1<WayPointCalculateRet> {

    final WayPointCalculator calculator;
    final WayPointCalculator.CalculateResultListener listener;

    CalculateResultAction(WayPointCalculator calculator, WayPointCalculator.CalculateResultListener listener) {
        this.calculator = calculator;
        this.listener = listener;
    }

    @Override
    public void call(WayPointCalculateRet result) {

        if (listener != null) {
            listener.onCalculateResultOver(result);
        }
    }
}
