/*
 * Detects a shake from accelerometer readings, keeping the last sample time, the last x, y and z
 * values and the waiting flag on the shake activity. A large enough change vibrates the phone and
 * bounces the shake panel. When the device is online, it then sets the waiting flag, shows a
 * progress dialog and requests a location, whose result goes to the activity's location listener.
 * When offline, it shows a network error instead.
 */
package com.calvitia.sports.hotarea;

import android.animation.ObjectAnimator;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.calvitia.sports.R;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.manager.GpsLocationManager;
import com.calvitia.sports.utils.NetworkUtils;

class ShakeSensorListener implements SensorEventListener {

    final HotAreaShakeActivity activity;

    ShakeSensorListener(HotAreaShakeActivity activity) {
        this.activity = activity;
    }

    @Override public void onSensorChanged(SensorEvent event) {
        long currentUpdateTime = System.currentTimeMillis();
        long timeInterval = currentUpdateTime - activity.lastUpdateTime;
        // Samples less than 100 ms apart are dropped, as are any events while a location request
        // is pending; the time is updated only for samples that pass.
        if (timeInterval < 100 || activity.waitingForLocation) return;
        activity.lastUpdateTime = currentUpdateTime;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // Differences from the previous sample are used, not raw values, so steady gravity adds
        // nothing.
        float gx = x - activity.lastX;
        float gy = y - activity.lastY;
        float gz = z - activity.lastZ;
        activity.lastX = x;
        activity.lastY = y;
        activity.lastZ = z;

        double sqrt = Math.sqrt(gx * gx + gy * gy + gz * gz);
        // 根据加速度变量公式，乘以100
        double speed = sqrt / timeInterval * 100;
        if (speed >= 35) {
            activity.lastShakeTime ++;
            if (activity.lastShakeTime % 5 >= 0) {
                activity.vibrator.vibrate(500);
                activity.lastShakeTime = 0;
                ObjectAnimator testAnim = ObjectAnimator.ofFloat(
                        activity.findViewById(R.id.panel_shake),
                        "translationY", 0, 600, 0);
                testAnim.setDuration(1000);
                testAnim.start();
                if (NetworkUtils.isOnline(activity)) {
                    // The flag is set before requesting so that further sensor events are ignored
                    // until the fix or the upload finishes.
                    activity.waitingForLocation = true;
                    ProgressDialogHelper.showProgress(activity, false);
                    GpsLocationManager.getInstance().requestLocation(activity.locationListener);
                } else {
                    activity.showError("请检查网络链接是否正常");
                }
            }
        }
    }

    @Override public void onAccuracyChanged(Sensor sensor, int accuracy) {}

}
