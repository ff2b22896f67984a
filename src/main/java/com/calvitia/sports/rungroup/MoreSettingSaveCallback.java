/*
 * Applies the settings activity's pending join type, invite choice and hide choice to its cached
 * detailInfo only once the server accepts the save with code 0. A non-zero code shows the mapped
 * error text and leaves detailInfo as it was.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.utils.ErrorMessages;

class MoreSettingSaveCallback extends PaopaoResponseHandler {
    final RunGroupMoreSettingActivity activity;

    MoreSettingSaveCallback(RunGroupMoreSettingActivity runGroupMoreSettingActivity) {
        this.activity = runGroupMoreSettingActivity;
    }

    @Override
    public void onSuccess(BaseResponseInfo response) {
        if (response.getCode() != 0) {
            App.Instance().showToast(ErrorMessages.getMsg(response.getCode()));
            return;
        }
        this.activity.detailInfo.setAllowJoinType(this.activity.allowJoinType);
        // The two flags use different widths: invite is stored as a long and hide as an int.
        this.activity.detailInfo.setIsAllowInvite(this.activity.inviteAllowed ? 1L : 0L);
        this.activity.detailInfo.setIsHide(this.activity.hideEnabled ? 1 : 0);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(BaseResponseInfo response) {
    }
}
