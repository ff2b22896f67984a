/*
 * Handles the reply to disbanding a team. On code 0 it clears three kinds of red-point markers
 * held for this team, shows a success toast and returns to MainActivity. Other codes show the
 * ErrorMessages text. Every callback cancels the progress dialog.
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

class DisbandResponseHandler extends PaopaoResponseHandler {
    final RunGroupDisgroupActivity activity;

    DisbandResponseHandler(final RunGroupDisgroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponseInfo info) {
        ProgressDialogHelper.cancelProgress();
        int code = info.getCode();
        if (code == 0) {
            // The team id goes first in the notice and apply clears but second in the new-join
            // clear, with 0 in the other slot; keep this order when editing these calls.
            RedPointManager.getInstance().clearRedPointRunGroupNotice(activity.teamId, 0);
            RedPointManager.getInstance().clearRedPointRunGroupNewJoin(0, activity.teamId);
            RedPointManager.getInstance().clearRedPointRunGroupApply(activity.teamId, 0);
            App.Instance().showToast("解散成功");
            Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
            // CLEAR_TOP with NEW_TASK removes the activities above an existing MainActivity in its
            // task, so the disbanded team's screens do not stay on the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            // This activity is also finished explicitly, so it is gone even when no MainActivity
            // instance was below it.
            activity.finish();
        } else {
            App.Instance().showToast(ErrorMessages.getMsg(code));
        }
    }

    @Override
    public void onError(BaseResponseInfo info) {
        ProgressDialogHelper.cancelProgress();
    }

    @Override
    public void onFinish() {
        ProgressDialogHelper.cancelProgress();
    }
}
