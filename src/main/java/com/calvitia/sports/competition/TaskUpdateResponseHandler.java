/*
 * Completes one mission update from CompetitionTaskManager.updateExtraMission, first forwarding
 * each callback to the caller's optional handler. When a host activity is present it also does
 * three things. It saves the update for replay if the request fails, and it records the result
 * into the shared missionNowInfoVec. Unless the host is CompetitionTaskDetailActivity, it
 * broadcasts the book-sync action and finishes the host when no handler was given. Without an
 * activity, as in replays of stored entities, it only forwards to the handler.
 */
package com.calvitia.sports.competition;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetLocationActivityMissionNowInfoRet;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.entity.CompetitionTaskInputEntity;

import java.util.Map;

class TaskUpdateResponseHandler extends PaopaoResponseHandler {

    final CompetitionTaskManager taskManager;
    final PaopaoResponseHandler handler;
    final BaseActivity activity;
    final int missionId;
    final int itemId;
    final int isSuccess;
    final int subCompletedId;
    final int missionType;
    final int rewardTime;
    final int isExtra;

    TaskUpdateResponseHandler(CompetitionTaskManager taskManager, PaopaoResponseHandler handler, BaseActivity activity,
                              int missionId, int itemId, int isSuccess, int subCompletedId, int missionType, int rewardTime, int isExtra) {
        this.taskManager = taskManager;
        this.handler = handler;
        this.activity = activity;
        this.missionId = missionId;
        this.itemId = itemId;
        this.isSuccess = isSuccess;
        this.subCompletedId = subCompletedId;
        this.missionType = missionType;
        this.rewardTime = rewardTime;
        this.isExtra = isExtra;
    }

    @Override
    public void onSuccess(BaseResponseInfo responseInfo) {
        if (handler != null)
            handler.onSuccess(responseInfo);
    }

    /**
     * The saved entity carries the mission, item, result, sub-completion, type, reward-time and
     * extra values held here; saving happens only with an activity, so replays that fail are not
     * re-stored.
     */
    @Override
    public void onError(BaseResponseInfo responseInfo) {
        if (handler != null)
            handler.onError(responseInfo);
        if (activity != null) {
            CompetitionTaskInputEntity taskInputEntity = new CompetitionTaskInputEntity();
            taskInputEntity.setMissionId(missionId);
            taskInputEntity.setIteamId(itemId);
            taskInputEntity.setIsSuccess(isSuccess);
            taskInputEntity.setSubCompletedId(subCompletedId);
            taskInputEntity.setMissionType(missionType);
            taskInputEntity.setRewardTime(rewardTime);
            taskInputEntity.setIsExtra(isExtra);
            taskManager.setCompetitionUnUpdateTask(activity,taskInputEntity);
        }
    }

    /**
     * onFinish runs after success and error alike, so the local record below is updated whether or
     * not the server accepted the result.
     */
    @Override
    public void onFinish() {
        if (handler != null)
            handler.onFinish();
        if (activity != null) {
            if (taskManager.missionNowInfoVec != null) {
                // Records are keyed by subCompletedId, so a later result for the same sub mission
                // replaces the earlier one; for example, subCompletedId 3 with isSuccess 1 stores
                // one entry at key 3. getDataRecords must return a non-null map here.
                Map<Integer,GetLocationActivityMissionNowInfoRet.DataRecordsEntity> map = taskManager.missionNowInfoVec.getDataRecords();
                GetLocationActivityMissionNowInfoRet.DataRecordsEntity dataRecordsEntity = new GetLocationActivityMissionNowInfoRet.DataRecordsEntity();
                dataRecordsEntity.setRewardTime(rewardTime);
                dataRecordsEntity.setIsSuccess(isSuccess);
                dataRecordsEntity.setMissiontype(missionType);
                map.put(subCompletedId,dataRecordsEntity);
                taskManager.missionNowInfoVec.setDataRecords(map);
                // Only a successful extra mission bumps the counter: isExtra 1 with isSuccess 1
                // turns a success count of 2 into 3, and any other pair leaves it unchanged.
                if (isExtra == 1 && isSuccess == 1) {
                    GetLocationActivityMissionNowInfoRet.ExtraMissionInfoEntity extraMissionInfoEntity = taskManager.missionNowInfoVec.getExtraMissionInfo();
                    int successNum = extraMissionInfoEntity.getExtraMissionSuccessNum();
                    extraMissionInfoEntity.setExtraMissionSuccessNum(successNum + 1);
                    taskManager.missionNowInfoVec.setExtraMissionInfo(extraMissionInfoEntity);
                }
            }
            Log.e("TAG","activity: " + activity);
            // Hosts other than the detail screen learn of the change through the local broadcast,
            // whose flag asks them to scroll to the fission image after a successful extra
            // mission. The host is finished only when no handler was passed; a caller that passes
            // one keeps control of its own screen.
            if ( ! (activity instanceof CompetitionTaskDetailActivity)) {
                Intent intent = new Intent();
                intent.setAction(CompetitionTaskManager.bookSyncBroadcastAction);
                intent.putExtra("is_need_scroll_to_fission_image", isExtra == 1 && isSuccess == 1);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                if (handler == null)
                    activity.finish();
            }
            // Cancelled only when an activity exists, matching updateExtraMission, which shows the
            // dialog only in that case.
            ProgressDialogHelper.cancelProgress();
        }
    }
}
