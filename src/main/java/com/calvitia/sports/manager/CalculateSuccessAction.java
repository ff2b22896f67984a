/*
 * Success callback for the track-based calculation, paired with CalculateErrorAction. It hands the
 * result to the listener, if one was given, on the main thread chosen by the pipeline's last
 * observeOn.
 */
package com.calvitia.sports.manager;

import com.calvitia.sports.data.WayPointCalculateRet;

import rx.functions.Action1;

class CalculateSuccessAction implements Action1<WayPointCalculateRet> {

    final WayPointCalculator calculator;
    final WayPointCalculator.CalculateResultListener listener;

    CalculateSuccessAction(WayPointCalculator calculator, WayPointCalculator.CalculateResultListener listener) {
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
