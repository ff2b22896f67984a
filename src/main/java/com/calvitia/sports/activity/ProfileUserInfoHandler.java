/*
 * Takes the detailed user info for the profile screen. When present, it fills the header, starts
 * loading the moments page at pageIndex and swaps the loading layout for the list; otherwise it
 * shows the error view.
 */
package com.calvitia.sports.activity;

import android.view.View;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetDetailUserInfoRet;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.TrackStatsUtils;

class ProfileUserInfoHandler extends PaopaoResponseHandler {
	
	final ProfileSherlockActivity activity;
	
	ProfileUserInfoHandler(ProfileSherlockActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(BaseResponseInfo response) {
		GetDetailUserInfoRet infoRet = (GetDetailUserInfoRet) response;
		ProfileUserEntity entity = infoRet.getResponse();
		// The adapter gets the entity before the null check, so it can receive null.
		activity.momentsAdapter.setUserProfile(entity);
		if(entity != null) {
			// For the signed-in user's own profile, the total distance comes from local track
			// stats instead of the server value.
			if(String.valueOf(UserManager2.getUserId()).equals(entity.getDigitalId())) {
				// 自己
				entity.setTotalDistance(TrackStatsUtils.getTrackAmount(activity).getTotalDistance());
			}
			activity.momentsAdapter.notifyDataSetChanged();
			activity.showLoadingFooter();
			activity.loadMoments(activity.pageIndex, 9, Long.parseLong(activity.userId),
					activity.lastMomentId);
			
			activity.showProfile(entity);
			activity.loadingLayout.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
		} else {
			activity.showErrorView();
		}
	}
	
	@Override
	public void onError(BaseResponseInfo response) {
		activity.showErrorView();
	}
	
	@Override
	public void onFinish() {
	}
}
