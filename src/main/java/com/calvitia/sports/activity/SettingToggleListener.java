/*
 * Toggle handler that passes the new switch state straight to SettingActivity.setQqSportsEnabled
 * and writes no preference of its own.
 */
package com.calvitia.sports.activity;

import com.zcw.togglebutton.ToggleButton;

class SettingToggleListener implements ToggleButton.a {
    final SettingActivity activity;

    SettingToggleListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean enabled) {
        activity.setQqSportsEnabled(enabled);
    }
}
