/*
 * Handles the confirm button of the delete dialog on the moment detail screen. It opens a waiting
 * dialog, then sends the delete request for the activity's dailyId. Both itself and that dialog go
 * to a MomentDeleteResponseHandler.
 */
package com.calvitia.sports.activity;

import android.content.DialogInterface;

import com.calvitia.sports.R;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.widget.LoadingDialog;

class MomentDeleteConfirmListener implements DialogInterface.OnClickListener {
    final MomentDetailActivity activity;

    MomentDeleteConfirmListener(MomentDetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 删除
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.minDelay(0);
        loadingDialog.setMessage(activity.getString(R.string.waiting));
        loadingDialog.cancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before the request starts. It closes only in the response handler's
        // onFinish, or earlier if the user cancels it.
        loadingDialog.show();
        ApiRequests.deleteDaily(activity.dailyId, new MomentDeleteResponseHandler(this, loadingDialog));

    }
}
