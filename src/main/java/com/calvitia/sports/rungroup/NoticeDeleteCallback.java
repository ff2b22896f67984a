/*
 * Completes the deletion of one notice after the server answers. On code 0 it removes the entry at
 * the captured position from notices, refreshes the adapter, shows the empty view with false once
 * the last notice is gone and shows a success toast. Any other code shows the mapped error text.
 * Every callback closes the progress dialog.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.utils.ErrorMessages;

class NoticeDeleteCallback extends PaopaoResponseHandler {
    final RunGroupNoticeActivity activity;
    final int position;

    NoticeDeleteCallback(RunGroupNoticeActivity runGroupNoticeActivity, int position) {
        this.activity = runGroupNoticeActivity;
        this.position = position;
    }

    @Override
    public void onSuccess(BaseResponseInfo response) {
        ProgressDialogHelper.cancelProgress();
        if (response.getCode() == 0) {
            this.activity.notices.remove(this.position);
            this.activity.adapter.notifyItemRemoved(this.position);
            // The full refresh after notifyItemRemoved rebinds the rows, so delete listeners
            // created at bind time get the new positions of the rows below the removed one.
            this.activity.adapter.notifyDataSetChanged();
            // For example, deleting the only notice leaves size 0 and switches to the empty view.
            if (this.activity.notices.size() == 0) {
                this.activity.showEmpty(false);
            }
            App.Instance().showToast("删除成功");
            return;
        }
        App.Instance().showToast(ErrorMessages.getMsg(response.getCode()));
    }

    @Override
    public void onFinish() {
        ProgressDialogHelper.cancelProgress();
    }

    @Override
    public void onError(BaseResponseInfo response) {
        ProgressDialogHelper.cancelProgress();
    }
}
