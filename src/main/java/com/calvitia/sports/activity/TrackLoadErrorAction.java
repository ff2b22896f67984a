/*
 * Error handler for track loading that shows the network error view, but skips it once the
 * activity is destroyed.
 */
package com.calvitia.sports.activity;

import rx.functions.Action1;

class TrackLoadErrorAction implements Action1<Throwable> {
    final TrackDetailSherlockActivity activity;

    TrackLoadErrorAction(TrackDetailSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        if (!this.activity.destroyed) {
            this.activity.showNetworkError();
        }
    }
}
