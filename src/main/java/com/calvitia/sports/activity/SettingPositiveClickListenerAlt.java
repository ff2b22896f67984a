/*
 * Positive-button handler that refreshes SettingActivity's record data, the same action as
 * SettingPositiveClickListener, and ignores the dialog and button index.
 */
package com.calvitia.sports.activity;

import android.content.DialogInterface;

import com.calvitia.sports.dialog.DialogUtils;

class SettingPositiveClickListenerAlt implements DialogUtils.PositiveListener {
    final SettingActivity activity;

    SettingPositiveClickListenerAlt(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setPositiveButton(DialogInterface dialog, int which) {
        activity.refreshRecordData();
    }
}
