/*
 * Applies a successful follow or unfollow response from toggleFollow. It flips the user's followed
 * flag locally, records the matching analytics event and swaps the row's follow image to match the
 * new state.
 */
package com.calvitia.sports.adapter;

import android.widget.ImageView;

import com.calvitia.sports.R;
import com.calvitia.sports.event.AnalyticsTracker;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.entity.BaseUserEntity;

class FollowResultAction implements rx.functions.Action1<BaseResponseInfo> {
    final UserListAdapter outerAdapter;
    final BaseUserEntity user;
    final ImageView followImage;
    FollowResultAction(
    final UserListAdapter outerAdapter,
    final BaseUserEntity user,
    final ImageView followImage
    ) {
        this.outerAdapter = outerAdapter;
        this.user = user;
        this.followImage = followImage;
    }

    @Override
    public void call(BaseResponseInfo baseResponseInfo) {
        // The response body is not checked, so any success emission inverts the flag. For example,
        // false becomes true after a follow, and the followed drawable is then shown.
        user.setFollowed(!user.isFollowed());

        if (user.isFollowed()) {

            AnalyticsTracker.NearbyFollowClicked();

            this.followImage.setImageDrawable(outerAdapter.activity.getResources().getDrawable(R.drawable.selector_attention));
        } else {

            AnalyticsTracker.NearbyCancelFollowClicked();

            this.followImage.setImageDrawable(outerAdapter.activity.getResources().getDrawable(R.drawable.selector_follow));
        }
    }
}
