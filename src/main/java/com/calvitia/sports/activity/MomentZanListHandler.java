/*
 * Shows the users who gave a moment a zan. Each successful reply replaces the avatar adapter with
 * a new one over the returned list, and the zan section is shown only when that list is non-empty.
 * Errors and completion are ignored, so a failed load leaves the section as it was.
 */
package com.calvitia.sports.activity;

import android.view.View;

import com.calvitia.sports.adapter.LikeListAdapter;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetZanRet;
import com.calvitia.sports.entity.BaseUserEntity;

import java.util.List;

class MomentZanListHandler extends PaopaoResponseHandler {

    final MomentDetailActivity activity;

    MomentZanListHandler(MomentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponseInfo baseResponseInfo) {
        GetZanRet getZanRet = (GetZanRet) baseResponseInfo;
        List<BaseUserEntity> zanList = getZanRet.getResponse();
        // A new adapter is built on every reply, so reloading replaces the avatars instead of
        // appending to them.
        activity.likeAvatarAdapter = new LikeListAdapter(zanList, activity);
        activity.likeListView.setAdapter(activity.likeAvatarAdapter);
        if (zanList.size() > 0) {
            activity.likeListLayout.setVisibility(View.VISIBLE);
        } else {
            activity.likeListLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(BaseResponseInfo baseResponseInfo) {

    }

    @Override
    public void onFinish() {

    }
}
