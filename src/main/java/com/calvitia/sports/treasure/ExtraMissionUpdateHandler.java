/*
 * Handles the server reply to the extra mission update and reports the outcome on the AR activity.
 * A reply with code 0 is stored and shown as success. Any other code, or an error, shows failure.
 * onFinish closes the progress dialog.
 */
package com.calvitia.sports.treasure;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.UpdateExtraMissionRet;
import com.calvitia.sports.dialog.ProgressDialogHelper;

class ExtraMissionUpdateHandler extends PaopaoResponseHandler {
    final ArSyncRunnable activity;

    ExtraMissionUpdateHandler(ArSyncRunnable activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponseInfo result) {
        if (result.getCode() == 0) {
            // The reply is stored before showResult(true) so that it is in place when that call
            // runs.
            activity.arActivity.missionResult = (UpdateExtraMissionRet) result;
            activity.arActivity.showResult(true);
        } else {
            activity.arActivity.showResult(false);
        }
    }

    @Override
    public void onError(BaseResponseInfo error) {
        activity.arActivity.showResult(false);
    }

    @Override
    public void onFinish() {
        ProgressDialogHelper.cancelProgress();
    }
}
