/*
 * Receives the outcome of the moment delete request. On success it records an analytics event,
 * shows a toast, returns result code 19 with the screen's own launch intent and finishes the
 * detail screen. On error it only shows a failure toast. onFinish closes the waiting dialog that
 * the confirm listener opened.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.event.AnalyticsTracker;
import com.calvitia.sports.widget.LoadingDialog;

class MomentDeleteResponseHandler extends PaopaoResponseHandler {
    final MomentDeleteConfirmListener confirmListener;
    final LoadingDialog loadingDialog;

    MomentDeleteResponseHandler(MomentDeleteConfirmListener listener, LoadingDialog dialog) {
        confirmListener = listener;
        loadingDialog = dialog;
    }

    @Override
    public void onSuccess(BaseResponseInfo info) {
        AnalyticsTracker.DynamicDeleteClicked();
        App.Instance().showToast("删除成功");
        // The screen that started this activity receives result code 19, together with the intent
        // this screen was launched with.
        confirmListener.activity.setResult(19, confirmListener.activity.getIntent());
        confirmListener.activity.finish();
    }

    @Override
    public void onError(BaseResponseInfo info) {
        App.Instance().showToast("删除失败");
    }

    @Override
    public void onFinish() {
        loadingDialog.dismiss();
    }
}
