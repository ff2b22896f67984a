/*
 * Handles a successful follow request by logging an analytics event, marking the clicked user as
 * followed and redrawing the list.
 */
package com.calvitia.sports.adapter;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.event.AnalyticsTracker;
import rx.functions.Action1;

class FollowSuccessCallback implements Action1<BaseResponseInfo> {
    final PopularFollowClickListener parent;

    FollowSuccessCallback(PopularFollowClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void call(BaseResponseInfo baseResponseInfo) {
        AnalyticsTracker.NearbyFollowClicked();
        // Writes to the same entity object the row was bound with, so the next bind of that user
        // sees the new state.
        parent.userEntity.IsFollowed = 1L;
        // Rebinds, since the row may show another user by now.
        parent.adapter.notifyDataSetChanged();
    }
}
