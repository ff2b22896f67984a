/*
 * Finishes the model activity on each emission without touching the progress dialog, unlike
 * ModelCloseAction.
 */
package com.calvitia.sports.ar;

import rx.functions.Action1;

class ModelFinishAction implements Action1<Void> {
    private final ARModelPlayerActivity activity;

    ModelFinishAction(ARModelPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Void aVoid) {
        this.activity.finish();
    }
}
