/*
 * Chooses the run group action from the viewer's admin type: type 0 shows the quit dialog, and any
 * other type opens the disband page.
 */
package com.calvitia.sports.rungroup;

import android.view.View;

class SettingAdminClickListener implements View.OnClickListener {
    final RunGroupSettingActivity settingActivity;

    SettingAdminClickListener(RunGroupSettingActivity activity) {
        this.settingActivity = activity;
    }

    public void onClick(View v) {
        if (this.settingActivity.teamDetail.getAdminType() == 0) {
            this.settingActivity.showQuitDialog();
        } else {
            this.settingActivity.openDisbandPage();
        }
    }
}
