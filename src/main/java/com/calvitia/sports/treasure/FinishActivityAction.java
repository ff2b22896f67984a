/*
 * Finishes the detail activity when the observed signal fires. The Void value is ignored.
 */
package com.calvitia.sports.treasure;

import rx.functions.Action1;

class FinishActivityAction implements Action1<Void> {
    final TreasureDetailActivity activity;

    FinishActivityAction(TreasureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Void aVoid) {
        activity.finish();
    }
}
