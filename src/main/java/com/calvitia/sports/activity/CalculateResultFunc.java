/*
 * Stores a finished waypoint calculation on the detail activity and turns it into a pass or fail
 * flag for the next step of the chain. Indoor tracks also get their pace chart drawn and animated
 * here.
 */
package com.calvitia.sports.activity;

import com.github.mikephil.charting.animation.Easing;
import com.calvitia.sports.data.WayPointCalculateRet;

import rx.functions.Func1;

class CalculateResultFunc implements Func1<WayPointCalculateRet, Boolean> {
    final TrackDetailSherlockActivity activity;

    CalculateResultFunc(TrackDetailSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean call(WayPointCalculateRet ret) {
        this.activity.calculateResult = ret;
        if (this.activity.isIndoor()) {
            this.activity.drawPaceChart();
            this.activity.paceChart.animateXY(1000, 1000, Easing.EasingOption.EaseInCubic, Easing.EasingOption.EaseInCubic);
        }
        // The flag is false when the calculation is null or the activity is marked destroyed. In
        // that case the failure view is shown and false is passed on.
        boolean hasResult = (this.activity.calculateResult == null || this.activity.destroyed) ? false : true;
        if (hasResult) {
            return true;
        }
        this.activity.showLoadFailed();
        return false;
    }
}
