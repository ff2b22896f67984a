/*
 * Copies the toggle's on/off state into the settings activity's inviteAllowed flag, which
 * MoreSettingSaveCallback turns into 1L or 0L after a successful save.
 */
package com.calvitia.sports.rungroup;

import com.zcw.togglebutton.ToggleButton;

class JoinInviteToggleListener implements ToggleButton.a {
    final RunGroupMoreSettingActivity activity;

    JoinInviteToggleListener(RunGroupMoreSettingActivity runGroupMoreSettingActivity) {
        this.activity = runGroupMoreSettingActivity;
    }

    @Override
    public void onToggle(boolean enable) {
        this.activity.inviteAllowed = enable;
    }
}
