/*
 * Positive-button handler of the unbind confirmation dialog. It shows a progress dialog, then
 * sends the unbind request for activity.phone with an UnbindResponseHandler that reaches the
 * activity through this listener.
 */
package com.calvitia.sports.activity;

import android.content.DialogInterface;

import com.calvitia.sports.dialog.DialogUtils;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.api.ApiRequests;

class UnbindConfirmListener implements DialogUtils.PositiveListener {
    final PhoneBindStatusActivity activity;

    UnbindConfirmListener(final PhoneBindStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setPositiveButton(DialogInterface dialog, int which) {
        ProgressDialogHelper.showProgress(activity);
        ApiRequests.unbindPhone(activity.phone, new UnbindResponseHandler(this));
    }
}
