/*
 * Handles an error from toggleFollow's request. It closes the progress dialog, because an error
 * ends the stream without the completion action running, then shows a short failure toast.
 */
package com.calvitia.sports.adapter;

import com.calvitia.sports.App;
import com.calvitia.sports.dialog.ProgressDialogHelper;

class FollowFailureAction implements rx.functions.Action1<Throwable> {
    
    final UserListAdapter outerAdapter;
    
    FollowFailureAction(final UserListAdapter outerAdapter) {
        this.outerAdapter = outerAdapter;
    }
    
    @Override
    public void call(Throwable throwable) {

        ProgressDialogHelper.cancelProgress();

        App.Instance().showToast("失败");
    }
}
