package com.calvitia.sports.scanner;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Watches the accelerometer while the scanner runs. When the phone has been moved and comes to
 * rest again, the camera is asked to focus anew on what it now points at.
 */
final class OrientationSensor implements SensorEventListener {

    private static final float MOVE_THRESHOLD = 1.5f;

    private final SensorManager sensorManager;
    private CameraManager cameraManager;
    private float lastX, lastY, lastZ;
    private boolean hasLast;
    private boolean moving;

    OrientationSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    void start(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        hasLast = false;
        moving = false;
        if (sensorManager != null) {
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) {
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        cameraManager = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        if (hasLast) {
            float delta = Math.abs(x - lastX) + Math.abs(y - lastY) + Math.abs(z - lastZ);
            if (delta > MOVE_THRESHOLD) {
                moving = true;
            } else if (moving) {
                moving = false;
                if (cameraManager != null) {
                    cameraManager.requestAutoFocus();
                }
            }
        }
        lastX = x;
        lastY = y;
        lastZ = z;
        hasLast = true;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
