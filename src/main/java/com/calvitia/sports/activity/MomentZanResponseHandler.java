package com.calvitia.sports.activity;

import android.view.View;

import com.calvitia.sports.App;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.adapter.LikeListAdapter;
import com.calvitia.sports.event.AnalyticsTracker;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.entity.BaseUserEntity;
import com.calvitia.sports.entity.ProfileUserEntity;

/**
 * Handles the reply to giving a moment a zan. A code 0 reply marks the moment as zanned, raises
 * its zan count by one, updates the like state, and adds the current user to the avatar list. Any
 * other reply, or an error, shows a failure toast.
 */
class MomentZanResponseHandler extends PaopaoResponseHandler {
    final MomentDetailActivity activity;

    MomentZanResponseHandler(MomentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponseInfo baseResponseInfo) {
        // A reply that arrives with any code other than 0 is treated as a failure, just like
        // onError.
        if (baseResponseInfo != null && baseResponseInfo.getCode() == 0) {
            AnalyticsTracker.DynamicZanClicked();
            activity.activityEntity.setIsZaned(true);
            activity.activityEntity.setZan(activity.activityEntity.getZan() + 1);
            activity.updateLikeState(true);
            ProfileUserEntity profileUserEntity = UserManager2.getInstance().getCurrentUser();
            // The current user's profile is copied into a BaseUserEntity, the type the avatar
            // adapter holds. The profile's digital id is parsed to a long, which throws
            // NumberFormatException if it is not numeric.
            BaseUserEntity baseUserEntity = new BaseUserEntity();
            baseUserEntity.setAvatarUrl(profileUserEntity.getAvatarUrl());
            baseUserEntity.setDigitalId(Long.parseLong(profileUserEntity.getDigitalId()));
            baseUserEntity.setScreenName(profileUserEntity.getScreenName());
            // The section is shown in every case, since the list now holds at least the current
            // user.
            activity.likeListLayout.setVisibility(View.VISIBLE);
            // With no adapter yet, one is created over a null list before the user is added.
            // Otherwise the user is appended to the existing adapter.
            if (null == activity.likeAvatarAdapter) {
                activity.likeAvatarAdapter = new LikeListAdapter(null, activity);
                activity.likeAvatarAdapter.addZan(baseUserEntity);
            } else {
                activity.likeAvatarAdapter.addZan(baseUserEntity);
            }
        } else {
            App.Instance().showToast("点赞失败，请稍后再试");
        }
    }

    @Override
    public void onError(BaseResponseInfo baseResponseInfo) {
        App.Instance().showToast("点赞失败，请稍后再试");
    }

    @Override
    public void onFinish() {

    }
}
