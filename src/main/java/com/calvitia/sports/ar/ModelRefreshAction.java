/*
 * On each emission, ignoring its Void value, calls the model activity's startCapture.
 */
package com.calvitia.sports.ar;

import rx.functions.Action1;

class ModelRefreshAction implements Action1<Void> {
    private final ARModelPlayerActivity activity;

    ModelRefreshAction(ARModelPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Void aVoid) {
        this.activity.startCapture();
    }
}
