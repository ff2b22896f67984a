/*
 * Handles the task detail reply for the detail screen. Code 0 with a body stores the detail, then
 * locates the treasures when there are items or renders straight away when there are none. Any
 * other code takes the server timestamp and starts the countdown.
 */
package com.calvitia.sports.treasure;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetTreasureTaskDetailRet;

class TaskDetailResponseHandler extends PaopaoResponseHandler {
    final TreasureDetailActivity activity;

    TaskDetailResponseHandler(TreasureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponseInfo result) {
        GetTreasureTaskDetailRet ret = (GetTreasureTaskDetailRet) result;
        if (ret.getCode() == 0) {
            // A code 0 reply without a body changes nothing and triggers no rendering.
            if (ret.getResponse() != null) {
                activity.taskDetail = ret.getResponse();
                if (activity.taskDetail.getItems() != null && activity.taskDetail.getItems().size() > 0) {
                    activity.locateTreasures(activity.taskDetail.getItems());
                } else {
                    activity.renderContent();
                }
            }
        } else {
            activity.serverTime = ret.getTimestamp();
            activity.startCountdown();
        }
    }

    @Override
    public void onError(BaseResponseInfo error) {
        // Errors only toast a connection hint and leave the screen as it was.
        App.Instance().showToast("请检查网络连接");
    }

    @Override
    public void onFinish() {

    }
}
