/*
 * Acts on the code from SaveRunningPathFunc: 0 shows the load failure view, 1 reloads waypoints
 * with false, and any other value, such as -1 for a destroyed activity, is ignored.
 */
package com.calvitia.sports.activity;

import rx.functions.Action1;

class TrackDeleteStatusAction implements Action1<Integer> {
    final TrackDetailSherlockActivity activity;

    TrackDeleteStatusAction(TrackDetailSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Integer saveResult) {
        if (saveResult.intValue() == 0) {
            this.activity.showLoadFailed();
        } else if (saveResult.intValue() == 1) {
            this.activity.loadWayPoints(false);
        }
    }
}
