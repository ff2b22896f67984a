/*
 * Opens the shake screen from the tip screen each time the click stream it is subscribed to emits.
 */
package com.calvitia.sports.hotarea;

import rx.functions.Action1;

class ShakeTipAction implements Action1<Void> {


    final HotAreaShakeTipActivity activity;

    ShakeTipAction(HotAreaShakeTipActivity activity) {
        this.activity = activity;
    }

    @Override public void call(Void aVoid) {
        activity.startShakeActivity();
    }

}
