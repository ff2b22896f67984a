package com.calvitia.sports.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

import com.amap.api.maps.model.Marker;

/**
 * The compass of the map screens: while registered, the current location marker is turned to the
 * direction the phone points in.
 */
public class SensorHelper implements SensorEventListener {

    /** Turns smaller than this (degrees) are not passed on to the marker. */
    private static final float MIN_TURN = 3f;
    /** At most one turn per this many milliseconds. */
    private static final long MIN_INTERVAL = 100;

    private final SensorManager sensorManager;
    private final Sensor sensor;
    private final Context context;
    private Marker currentMarker;
    private float angle;
    private long lastTime;

    public SensorHelper(Context context) {
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    public void registerSensorListener() {
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void unRegisterSensorListener() {
        if (sensor != null) {
            sensorManager.unregisterListener(this, sensor);
        }
    }

    public void setCurrentMarker(Marker marker) {
        this.currentMarker = marker;
    }

    public Marker getCurrentMarker() {
        return currentMarker;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (System.currentTimeMillis() - lastTime < MIN_INTERVAL) {
            return;
        }
        float heading = (event.values[0] + screenRotation()) % 360;
        if (Math.abs(angle - heading) < MIN_TURN) {
            return;
        }
        angle = heading;
        if (currentMarker != null) {
            // The marker's angle runs counterclockwise, the heading clockwise from north.
            currentMarker.setRotateAngle(360 - angle);
        }
        lastTime = System.currentTimeMillis();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** How far the screen is turned from its natural position, in degrees. */
    private int screenRotation() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (wm == null ? Surface.ROTATION_0 : wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
