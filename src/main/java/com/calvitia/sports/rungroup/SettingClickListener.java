/*
 * Ties one setting menu row to the index given at construction and passes that index to
 * handleMenuAction on each click.
 */
package com.calvitia.sports.rungroup;

import android.view.View;

class SettingClickListener implements View.OnClickListener {
    final RunGroupSettingActivity settingActivity;
    final int index;

    SettingClickListener(RunGroupSettingActivity activity, int id) {
        this.settingActivity = activity;
        this.index = id;
    }

    public void onClick(View v) {
        this.settingActivity.handleMenuAction(this.index);
    }
}
