/*
 * Closes the AR activity when the observed signal fires. The Void value is ignored.
 */
package com.calvitia.sports.treasure;

import rx.functions.Action1;

class ArSetupCallback implements Action1<Void> {
    final TreasureARActivity activity;

    ArSetupCallback(TreasureARActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Void v) {
        activity.closeActivity();
    }
}
