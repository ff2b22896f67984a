/*
 * Error handler for a follow request. It dismisses the progress dialog and shows a failure toast,
 * and leaves profileUser's follow flag unchanged.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.App;
import com.calvitia.sports.dialog.ProgressDialogHelper;

class FollowErrorAction implements rx.functions.Action1<Throwable> {
    final PersonalCenterActivity activity;

    FollowErrorAction(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        ProgressDialogHelper.cancelProgress();
        App.Instance().showToast("操作失败");
    }
}
