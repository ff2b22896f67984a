/*
 * Closes the shake activity each time the click stream it is subscribed to emits.
 */
package com.calvitia.sports.hotarea;

import rx.functions.Action1;

class ShakeRefreshAction implements Action1<Void> {

    final HotAreaShakeActivity activity;

    ShakeRefreshAction(HotAreaShakeActivity activity) {
        this.activity = activity;
    }

    @Override public void call(Void aVoid) {
        activity.closeActivity();
    }

}
