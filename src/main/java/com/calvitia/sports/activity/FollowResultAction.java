/*
 * Applies a finished follow toggle to the profile screen: the user's followed flag becomes the
 * opposite of its state before the request, and the analytics event and button image follow the
 * new state.
 */
package com.calvitia.sports.activity;

import android.widget.ImageView;

import com.calvitia.sports.R;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.event.AnalyticsTracker;

import rx.functions.Action1;

class FollowResultAction implements Action1<BaseResponseInfo> {
	
	final ProfileSherlockActivity activity;
	
	final boolean following;
	
	final ImageView followButton;
	
	
	FollowResultAction(ProfileSherlockActivity activity, boolean following, ImageView followButton) {
		this.activity = activity;
		this.following = following;
		this.followButton = followButton;
	}
	
	@Override
	public void call(BaseResponseInfo followResponse) {
		// following holds the state before the call, so true gives false here, which tracks the
		// cancel event and shows the plain follow icon.
		activity.userEntity.setIsFollowed(!following);
		if(activity.userEntity.isIsFollowed()) {
			AnalyticsTracker.NearbyFollowClicked();
			followButton.setImageResource(R.drawable.selector_btn_already_follow);
		} else {
			AnalyticsTracker.NearbyCancelFollowClicked();
			followButton.setImageResource(R.drawable.selector_btn_follow);
		}
	}
}
