/*
 * Handles the reply to the current user leaving a team. On code 0 it shows a toast, returns to
 * MainActivity and finishes the manager screen. Any other code shows the mapped error message. The
 * progress dialog is cancelled in every callback.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;

import com.calvitia.sports.App;
import com.calvitia.sports.activity.MainActivity;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.utils.ErrorMessages;

class QuitRunTeamHandler extends PaopaoResponseHandler {

    QuitConfirmListener confirmListener;

    QuitRunTeamHandler(QuitConfirmListener dl) {
        confirmListener = dl;
    }

    @Override
    public void onFinish() {
        ProgressDialogHelper.cancelProgress();
    }

    @Override
    public void onSuccess(BaseResponseInfo responseInfo) {
        ProgressDialogHelper.cancelProgress();
        if (responseInfo.getCode() == 0) {
            App.Instance().showToast("已退出该跑团");
            Intent intent = new Intent(confirmListener.activity.getApplicationContext(), MainActivity.class);
            // CLEAR_TOP removes the activities above an existing MainActivity so the user lands
            // back on it; NEW_TASK goes with the application-context intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            confirmListener.activity.startActivity(intent);
            // finish closes the manager screen of a team the user has just left.
            confirmListener.activity.finish();
        } else {
            App.Instance().showToast(ErrorMessages.getMsg(responseInfo.getCode()));
        }
    }

    @Override
    public void onError(BaseResponseInfo responseInfo) {
        ProgressDialogHelper.cancelProgress();
    }
}
