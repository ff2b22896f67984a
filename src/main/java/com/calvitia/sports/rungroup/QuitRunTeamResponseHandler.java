/*
 * Finishes the leave-run-group flow started by QuitDialogPositiveListener and reaches the setting
 * activity through that listener. Each of the three callbacks cancels the progress dialog. On code
 * 0 it clears the team's three red-point notices, shows a toast, returns to MainActivity and
 * closes the setting screen. Other codes show their mapped error message.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;

import com.calvitia.sports.App;
import com.calvitia.sports.activity.MainActivity;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.manager.RedPointManager;
import com.calvitia.sports.utils.ErrorMessages;

class QuitRunTeamResponseHandler extends PaopaoResponseHandler {
    final QuitDialogPositiveListener listener;

    QuitRunTeamResponseHandler(QuitDialogPositiveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseResponseInfo baseInfo) {
        ProgressDialogHelper.cancelProgress();
        if (baseInfo.getCode() == 0) {
            // The three clear calls put the team id in different argument positions (first,
            // second, first); keep each call's argument order as written.
            RedPointManager.getInstance().clearRedPointRunGroupNotice(this.listener.settingActivity.teamDetail.getTeamId(), 0);
            RedPointManager.getInstance().clearRedPointRunGroupNewJoin(0, this.listener.settingActivity.teamDetail.getTeamId());
            RedPointManager.getInstance().clearRedPointRunGroupApply(this.listener.settingActivity.teamDetail.getTeamId(), 0);
            App.Instance().showToast("已退出该跑团");
            Intent mainIntent = new Intent(this.listener.settingActivity.getApplicationContext(), MainActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing MainActivity in the
            // task, so back does not return to the run group screens.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.listener.settingActivity.startActivity(mainIntent);
            this.listener.settingActivity.finish();
            return;
        }
        App.Instance().showToast(ErrorMessages.getMsg(baseInfo.getCode()));
    }

    public void onFinish() {
        ProgressDialogHelper.cancelProgress();
    }

    @Override
    public void onError(BaseResponseInfo baseInfo) {
        ProgressDialogHelper.cancelProgress();
    }
}
