/*
 * Handles the reply to signing up for a run-group activity. Code 0 shows a success toast, marks
 * sign-ups as modified in RunGroupDataHolder and closes the activity. A non-zero code shows the
 * mapped error message as a toast. The progress dialog is dismissed only in onFinish.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.utils.ErrorMessages;

class SignupResponseHandler extends PaopaoResponseHandler {
    private final RunGroupActiveSignupActivity activity;

    SignupResponseHandler(RunGroupActiveSignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponseInfo responseObj) {
        if (responseObj.getCode() == 0) {
            App.Instance().showToast("报名成功");
            // The shared flag is set before finish(), so it is already recorded when this activity
            // closes.
            RunGroupDataHolder.instance().setModifyActiveSignUp(true);
            activity.finish();
        } else {
            App.Instance().showToast(ErrorMessages.getMsg(responseObj.getCode()));
        }
    }

    @Override
    public void onError(BaseResponseInfo responseObj) {

    }

    @Override
    public void onFinish() {
        ProgressDialogHelper.cancelProgress();
    }
}
