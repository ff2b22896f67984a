/*
 * Completes HonorClickListener's request. On a zero code it stores the response's honor URL on the
 * activity, so later taps open it without another request, and opens it if it is non-empty. An
 * empty URL or a non-zero code gives a toast instead. onFinish always dismisses the progress
 * dialog.
 */
package com.calvitia.sports.competition;

import android.text.TextUtils;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetLocationActivityMissionNowInfoRet;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.utils.ErrorMessages;

class HonorResponseHandler
        extends PaopaoResponseHandler {
    final HonorClickListener owner;

    HonorResponseHandler(HonorClickListener l) {
        owner = l;
    }

    @Override
    public void onSuccess(BaseResponseInfo response) {
        if (response.getCode() == 0) {
            GetLocationActivityMissionNowInfoRet result =
                    (GetLocationActivityMissionNowInfoRet) response;
            // The URL is stored even when it is empty, and in that case the next tap fails
            // HonorClickListener's isEmpty check and requests it again.
            owner.activity.honorUrl = result.getResponse().getHonorUrl();
            if (!TextUtils.isEmpty(owner.activity.honorUrl)) {
                owner.activity.openHonor();
            } else {
                App.Instance().showToast("获取完善证书失败");
            }

        } else {
            App.Instance().showToast(ErrorMessages.getMsg(response.getCode()));
        }
    }

    @Override
    public void onError(BaseResponseInfo response) {
    }

    @Override
    public void onFinish() {
        ProgressDialogHelper.cancelProgress();
    }
}
