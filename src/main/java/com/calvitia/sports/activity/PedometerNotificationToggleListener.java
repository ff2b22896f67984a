/*
 * Toggle handler for the pedometer notification setting. It stores the new state under
 * pedometer_notification_status, then starts the pedometer service when enabled or cancels the
 * pedometer notification when disabled.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.App;
import com.calvitia.sports.pedometer.PedometerServiceHelper;
import com.calvitia.sports.utils.PrefUtils;
import com.zcw.togglebutton.ToggleButton;

class PedometerNotificationToggleListener implements ToggleButton.a {
    final SettingActivity activity;

    PedometerNotificationToggleListener(SettingActivity activity) {
        this.activity = activity;
    }

    /**
     * The preference is written before the service call, so the new state is stored even if that
     * call throws.
     */
    @Override
    public void onToggle(boolean enabled) {
        //保存计步通知开关
        PrefUtils.setSharedBooleanData(activity, "pedometer_notification_status", enabled);
        if (enabled) {
            //打开计步服务
            PedometerServiceHelper.startPedometerService(App.Instance().getApplicationContext());
        } else {
            //取消计步通知
            PedometerServiceHelper.cancelPedometerNotification(activity.getApplicationContext());
        }

    }
}
