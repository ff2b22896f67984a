/*
 * Passes a view's click event through only while that view's arrow image is currently shown on
 * screen.
 */
package com.calvitia.sports.data;

import rx.functions.Func1;

class ArrowShownFilter implements Func1<Void, Boolean> {

    final PedometerHistoryChildView owner;

    ArrowShownFilter(PedometerHistoryChildView _owner) {
        this.owner = _owner;
    }

    @Override
    public Boolean call(Void unused) {
        return this.owner.arrowImage.isShown();
    }

}
