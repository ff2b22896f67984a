/*
 * Copies the toggle's on/off state into the settings activity's hideEnabled flag, which
 * MoreSettingSaveCallback later writes into detailInfo as 1 or 0.
 */
package com.calvitia.sports.rungroup;

import com.zcw.togglebutton.ToggleButton;

class HideToggleListener implements ToggleButton.a {
    final RunGroupMoreSettingActivity activity;

    HideToggleListener(RunGroupMoreSettingActivity runGroupMoreSettingActivity) {
        this.activity = runGroupMoreSettingActivity;
    }

    @Override
    public void onToggle(boolean enable) {
        this.activity.hideEnabled = enable;
    }
}
