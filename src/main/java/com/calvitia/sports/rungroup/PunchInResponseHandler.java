/*
 * Handles the reply to the org home screen's check-in request. On code 0 it shows a success toast
 * and puts checkInButton into a finished state: its height is set from a 55 dp value, and it gets
 * a green background, the icon_yes drawable on its left and new text. Other codes show their
 * mapped message, and onError shows a fixed error toast.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.utils.ErrorMessages;

class PunchInResponseHandler extends PaopaoResponseHandler {
    final RunGroupOrgHomeActivity1 homeActivity;

    PunchInResponseHandler(RunGroupOrgHomeActivity1 activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onSuccess(BaseResponseInfo baseInfo) {
        if (baseInfo.getCode() == 0) {
            App.Instance().showToast("打卡成功");
            // The LayoutParams object is changed in place, so the new height applies at the
            // button's next layout pass.
            this.homeActivity.checkInButton.getLayoutParams().height = com.jcodecraeer.xrecyclerview.f.dip2px(this.homeActivity.getApplicationContext(), 55.0f);
            this.homeActivity.checkInButton.setBackgroundResource(R.drawable.common_green_btn);
            this.homeActivity.checkInButton.setCompoundDrawablesWithIntrinsicBounds(this.homeActivity.getResources().getDrawable(R.drawable.icon_yes), null, null, null);
            this.homeActivity.checkInButton.setText("已打卡");
            // Removing the click listener is what stops a second check-in from this button.
            this.homeActivity.checkInButton.setOnClickListener(null);
            return;
        }
        App.Instance().showToast(ErrorMessages.getMsg(baseInfo.getCode()));
    }

    public void onFinish() {
    }

    @Override
    public void onError(BaseResponseInfo baseInfo) {
        App.Instance().showToast("打卡错误");
    }
}
