/*
 * Applies a detailed user-info response to UserFragment. When the raw response text differs from
 * the last one seen, it saves rank, follow, fan and honor counts to preferences, updates the
 * cached user in UserManager2, refreshes the fragment's profile views and passes the raw text to
 * PbManager. Every callback resets profileLoaded to false.
 */
package com.calvitia.sports.fragments;

import android.text.TextUtils;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetDetailUserInfoRet;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.manager.PbManager;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.PrefUtils;

class UserDetailResponseHandler extends PaopaoResponseHandler {

    final UserFragment fragment;

    /**
     * 构造函数
     */
    UserDetailResponseHandler(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseResponseInfo baseInfo) {

        // 加载完成后，需要重置
        this.fragment.profileLoaded = false;

        // pendingImageUrl holds the whole raw response text, and the case-insensitive comparison
        // skips all processing when the server returns the same body again; an empty body is
        // skipped too.
        if (!TextUtils.isEmpty(baseInfo.getResponseString())
                && !baseInfo.getResponseString().equalsIgnoreCase(this.fragment.pendingImageUrl)) {

            // The text is recorded before the profile is checked, so a response whose profile is
            // null is still remembered, and an identical repeat of it is skipped.
            this.fragment.pendingImageUrl = baseInfo.getResponseString();
            GetDetailUserInfoRet getUserRet = (GetDetailUserInfoRet) baseInfo;
            ProfileUserEntity profileUserEntity = getUserRet.getResponse();

            // A null profile skips only the preference, cache and view updates; the PB parse below
            // still runs.
            if (profileUserEntity != null) {
                PrefUtils.setRankOrder(this.fragment.getActivity(), profileUserEntity.getWeekOrder());
                PrefUtils.setAttentionNum(this.fragment.getActivity(), profileUserEntity.getTotalFollows());
                PrefUtils.setFansNum(this.fragment.getActivity(), profileUserEntity.getTotalFans());
                PrefUtils.setHonorNum(this.fragment.getActivity(), profileUserEntity.getHonorNum());

                //更新缓存的数据
                UserManager2.getInstance().updateUserProfile(this.fragment.getActivity(), profileUserEntity);

                //更新当前界面
                this.fragment.updateProfile(profileUserEntity);
            }


            // 更新PB数据
            if (baseInfo != null) {
                // PbManager parses the same raw response string, not the ProfileUserEntity built
                // from it.
                PbManager.getInstance().parsePbFromServer(baseInfo.getResponseString());
            }
        }
    }

    @Override
    public void onError(BaseResponseInfo baseInfo) {
        // 加载完成后，需要重置
        this.fragment.profileLoaded = false;
    }

    @Override
    public void onFinish() {
        // 加载完成后，需要重置
        this.fragment.profileLoaded = false;
    }
}
