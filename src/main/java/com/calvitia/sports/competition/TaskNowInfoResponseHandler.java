/*
 * Chooses the screen that follows a mission-state query from
 * CompetitionTaskManager.updateLoctionMissionRecord. On a reply with code 0 it checks in order: an
 * honour URL leads to the result screen, or to a web view when the URL contains
 * "certificate-error". Next a resource URL leads to the task detail screen, and otherwise the
 * orient detail screen opens. Each screen receives the request's activity, item and path ids; any
 * non-zero code or network error shows a toast, and onFinish always cancels the progress dialog.
 */
package com.calvitia.sports.competition;

import android.content.Intent;
import android.text.TextUtils;

import com.calvitia.sports.App;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetLocationActivityMissionNowInfoRet;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.enums.ModeCodes;
import com.calvitia.sports.utils.ErrorMessages;

class TaskNowInfoResponseHandler extends PaopaoResponseHandler {

    final CompetitionTaskManager taskManager;
    final BaseActivity activity;
    final int activityId;
    final int itemId;
    final int pathId;

    TaskNowInfoResponseHandler(CompetitionTaskManager taskManager, BaseActivity activity, int activityId,
                               int itemId, int pathId) {
        this.taskManager = taskManager;
        this.activity = activity;
        this.activityId = activityId;
        this.itemId = itemId;
        this.pathId = pathId;
    }

    @Override
    public void onSuccess(BaseResponseInfo responseInfo) {
        // Only code 0 counts as success; other codes also arrive here and are turned into a toast
        // through ErrorMessages.
        if (responseInfo.getCode() == 0) {
            GetLocationActivityMissionNowInfoRet ret=(GetLocationActivityMissionNowInfoRet)responseInfo;
            // Fetched up front but used only in the last branch, where getDesc is called on it, so
            // it must be non-null when neither URL is present.
            GetLocationActivityMissionNowInfoRet.RedYellowTipEntity redYellowTipEntity = ret.getResponse().getRedYellowTip();
            String url = ret.getResponse().getHonorUrl();
            if (! TextUtils.isEmpty(url)) {
                // 开始跳转结果页面
                if (url.contains("certificate-error")) {
                    activity.startWebViewActivity(url, ModeCodes.MODE_TWO);
                } else {
                    Intent intent = new Intent(activity,CompetitionTaskFinishedActivity.class);
                    intent.putExtra("activity_id",activityId);
                    intent.putExtra("item_id",itemId);
                    intent.putExtra("path_id",pathId);
                    intent.putExtra("honor_url",ret.getResponse().getHonorUrl());
                    intent.putExtra("extraMissionInfo",ret.getResponse().getExtraMissionInfo());
                    intent.putExtra("team_id",ret.getResponse().getTeamId());
                    activity.startActivity(intent);
                }
            } else if ( ! TextUtils.isEmpty(ret.getResponse().getResourceUrl())) {
                // Reached only with no honour URL. The whole reply is attached as an extra, which
                // needs GetLocationActivityMissionNowInfoRet to be Serializable or Parcelable for
                // putExtra.
                Intent intent = new Intent(activity,CompetitionTaskDetailActivity.class);
                intent.putExtra("activity_id",activityId);
                intent.putExtra("item_id",itemId);
                intent.putExtra("path_id",pathId);
                intent.putExtra("team_id",ret.getResponse().getTeamId());
                intent.putExtra("getLocationActivityMissionNowInfoRet",ret);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity,CompetitionOrientDetailActivity.class);
                // desc and value are added only when desc is non-empty, so the receiving screen
                // finds them absent otherwise.
                if ( ! TextUtils.isEmpty(redYellowTipEntity.getDesc())) {
                    intent.putExtra("desc",redYellowTipEntity.getDesc());
                    intent.putExtra("value",redYellowTipEntity.getValue());
                }
                intent.putExtra("activity_id",activityId);
                intent.putExtra("item_id",itemId);
                intent.putExtra("path_id",pathId);
                intent.putExtra("team_id",ret.getResponse().getTeamId());
                activity.startActivity(intent);
            }

        } else {
            App.Instance().showToast(ErrorMessages.getMsg(responseInfo.getCode()));
        }
    }

    @Override
    public void onError(BaseResponseInfo responseInfo) {
        App.Instance().showToast("请检查网络连接");
    }

    @Override
    public void onFinish() {
        // Runs after both success and error, closing whatever progress dialog ProgressDialogHelper
        // is showing.
        ProgressDialogHelper.cancelProgress();
    }
}
