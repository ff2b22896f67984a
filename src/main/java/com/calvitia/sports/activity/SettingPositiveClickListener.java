/*
 * Positive-button handler that ignores which dialog and button fired and asks SettingActivity to
 * refresh its record data.
 */
package com.calvitia.sports.activity;

import android.content.DialogInterface;

import com.calvitia.sports.dialog.DialogUtils;

class SettingPositiveClickListener implements DialogUtils.PositiveListener {
    final SettingActivity activity;

    SettingPositiveClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setPositiveButton(DialogInterface dialog, int which) {
        activity.refreshRecordData();
    }
}
