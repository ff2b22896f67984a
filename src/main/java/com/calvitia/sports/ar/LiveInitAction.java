package com.calvitia.sports.ar;

import rx.functions.Action1;

class LiveInitAction implements Action1<Void> {
    final ARLivePlayerActivity activity;

    LiveInitAction(ARLivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Void aVoid) {
        // Forwards each Void event to closeActivity; the payload is ignored.
        activity.closeActivity();
    }
}
