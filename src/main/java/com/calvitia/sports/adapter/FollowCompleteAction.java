/*
 * Dismisses the progress dialog that toggleFollow opened once the request's observable completes
 * normally.
 */
package com.calvitia.sports.adapter;

import com.calvitia.sports.dialog.ProgressDialogHelper;

class FollowCompleteAction implements rx.functions.Action0 {
    
    final UserListAdapter outerAdapter;
    
    FollowCompleteAction(final UserListAdapter outerAdapter) {
        this.outerAdapter = outerAdapter;
    }

    @Override
    public void call() {

        ProgressDialogHelper.cancelProgress();

    }
}
