/*
 * Consumes the Boolean from a delete step: true passes control to the activity's onDeleteSuccess,
 * while false closes the shared progress dialog here and shows a failure toast.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.App;
import com.calvitia.sports.dialog.ProgressDialogHelper;

import rx.functions.Action1;

class DeleteRecordResultAction implements Action1<Boolean> {
    final TrackDetailSherlockActivity activity;

    DeleteRecordResultAction(TrackDetailSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Boolean aBoolean) {
        if (aBoolean) {
            this.activity.onDeleteSuccess();
        } else {
            ProgressDialogHelper.cancelProgress();
            App.Instance().showToast("记录删除失败");
        }
    }
}
