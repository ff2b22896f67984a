package com.calvitia.sports.scanner;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.calvitia.sports.App;
import com.calvitia.sports.activity.TakePictureActivity;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.competition.CompetitionTaskManager;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.utils.ErrorMessages;

import java.util.ArrayList;

/**
 * Answers a location mission checked in by scanning its code. When the mission also asks for
 * photos the camera screen opens for it; otherwise the task book is told to sync. The scanner
 * closes after a check-in.
 */
class MissionRecordCallback extends PaopaoResponseHandler {
    final CaptureActivity activity;
    final boolean hasTakePhotos;
    final String missionId;
    final String itemId;
    final String pathId;

    MissionRecordCallback(CaptureActivity activity, boolean hasTakePhotos, String missionId,
                          String itemId, String pathId) {
        this.activity = activity;
        this.hasTakePhotos = hasTakePhotos;
        this.missionId = missionId;
        this.itemId = itemId;
        this.pathId = pathId;
    }

    @Override
    public void onSuccess(BaseResponseInfo info) {
        if (info.getCode() == 0) {
            if (hasTakePhotos) {
                Intent intent = new Intent(activity, TakePictureActivity.class);
                intent.putStringArrayListExtra("task_url", new ArrayList<String>());
                intent.putExtra("activity_id", Integer.parseInt(missionId));
                intent.putExtra("path_id", Integer.parseInt(pathId));
                intent.putExtra("task_id", Integer.parseInt(itemId));
                activity.startActivity(intent);
            } else {
                App.Instance().showToast("打卡成功");
                LocalBroadcastManager.getInstance(activity)
                        .sendBroadcast(new Intent(CompetitionTaskManager.bookSyncBroadcastAction));
            }
            activity.finish();
        } else {
            App.Instance().showToast(ErrorMessages.getMsg(info.getCode()));
        }
    }

    @Override
    public void onError(BaseResponseInfo info) {
        App.Instance().showToast("请检查网络连接");
    }

    @Override
    public void onFinish() {
        ProgressDialogHelper.cancelProgress();
    }
}
