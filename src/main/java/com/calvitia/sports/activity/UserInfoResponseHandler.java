/*
 * Stores the fetched profile on PersonalCenterActivity. Only when the profile is non-null does it
 * start loading moments, so moments load after the profile. Errors and finish do nothing.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetDetailUserInfoRet;

class UserInfoResponseHandler extends PaopaoResponseHandler {
    final PersonalCenterActivity activity;

    UserInfoResponseHandler(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponseInfo info) {
        GetDetailUserInfoRet ret = (GetDetailUserInfoRet) info;
        activity.profileUser = ret.getResponse();
        if (activity.profileUser != null) {
            activity.loadMoments();
        }
    }

    @Override
    public void onError(BaseResponseInfo info) {
    }

    @Override
    public void onFinish() {
    }
}
