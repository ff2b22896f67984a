/*
 * Handles the reply to publishing a notice. The progress dialog is cancelled in all three
 * callbacks, whichever one runs. Code 0 shows a success toast, sets RESULT_OK and closes the
 * activity. A non-zero code shows the mapped error message. A request error shows a publish-failed
 * toast.
 */
package com.calvitia.sports.rungroup;

import android.app.Activity;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.utils.ErrorMessages;

class PublishNoticeHandler extends PaopaoResponseHandler {
    final RunGroupAddNoticeActivity activity;

    PublishNoticeHandler(RunGroupAddNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponseInfo info) {
        ProgressDialogHelper.cancelProgress();
        if (info.getCode() == 0) {
            App.Instance().showToast("发布成功");
            // The result is set before finish() so the calling screen receives RESULT_OK.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            App.Instance().showToast(ErrorMessages.getMsg(info.getCode()));
        }
    }

    @Override
    public void onFinish() {
        ProgressDialogHelper.cancelProgress();
    }

    @Override
    public void onError(BaseResponseInfo responseObj) {
        ProgressDialogHelper.cancelProgress();
        App.Instance().showToast("发布失败");
    }
}
