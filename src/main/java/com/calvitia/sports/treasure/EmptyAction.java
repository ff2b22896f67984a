/*
 * No-op action tied to the detail screen. Calling it has no effect.
 */
package com.calvitia.sports.treasure;

import rx.functions.Action0;

class EmptyAction implements Action0 {
    final TreasureDetailActivity activity;

    EmptyAction(TreasureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
    }
}
