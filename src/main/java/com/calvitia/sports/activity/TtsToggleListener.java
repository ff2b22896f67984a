/*
 * Toggle handler that first records an analytics click and then stores the new state with
 * PrefUtils.setTtsSpeech, on every toggle.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.event.AnalyticsTracker;
import com.calvitia.sports.utils.PrefUtils;
import com.zcw.togglebutton.ToggleButton;

class TtsToggleListener implements ToggleButton.a {
    final SettingActivity activity;

    TtsToggleListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean enabled) {
        AnalyticsTracker.PersonalRunningVoiceClicked();
        PrefUtils.setTtsSpeech(activity, enabled);
    }
}
