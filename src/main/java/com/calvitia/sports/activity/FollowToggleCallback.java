/*
 * Success handler for a follow or unfollow request. It dismisses the progress dialog, flips
 * profileUser's followed flag locally, and restyles the button to match the new state.
 */
package com.calvitia.sports.activity;

import android.view.Gravity;

import com.calvitia.sports.R;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.views.DrawableCenterTextView;

class FollowToggleCallback implements rx.functions.Action1<BaseResponseInfo> {
    final PersonalCenterActivity activity;
    final DrawableCenterTextView view;

    FollowToggleCallback(PersonalCenterActivity activity, DrawableCenterTextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void call(BaseResponseInfo r) {
        ProgressDialogHelper.cancelProgress();
        // The new state comes from inverting the local flag, not from the response r, so a
        // followed user becomes unfollowed and the reverse.
        activity.profileUser.setIsFollowed(!activity.profileUser.isIsFollowed());
        //关注状态的变化
        if (activity.profileUser.isIsFollowed()) {
            view.setText("已关注");
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // The followed state drops the left icon and fully centers the text. The unfollowed
            // branch restores the follow icon and centers only vertically.
            view.setGravity(Gravity.CENTER);
        } else {
            view.setText("关注");
            view.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.icon_follow), null, null, null);
            view.setGravity(Gravity.CENTER_VERTICAL);
        }
    }
}
