/*
 * Passes each change of the offline map toggle to the activity's toggleOfflineMap: true when
 * switched on, false when off.
 */
package com.calvitia.sports.activity;

import com.zcw.togglebutton.ToggleButton;

class OfflineMapToggleListener implements ToggleButton.OnToggleChanged {
    final OfflineMapActivity activity;

    OfflineMapToggleListener(OfflineMapActivity mapActivity) {
        activity = mapActivity;
    }

    @Override
    public void onToggle(boolean enabled) {
        activity.toggleOfflineMap(enabled);
    }
}
