/*
 * Subclasses implement onNoDoubleClick, which onClick calls only when more than
 * DOUBLE_CLICK_INTERVAL ms have passed since the last accepted click.
 */
package com.calvitia.sports.click;

import android.view.View;

import java.util.Calendar;

/**
 * Ignores clicks that come within DOUBLE_CLICK_INTERVAL ms of the last accepted one.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    public static final int DOUBLE_CLICK_INTERVAL = 500;
    private long lastClickTime = 0;


    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();

        // The comparison is strict, so a click exactly 500 ms later is dropped. Dropped clicks do
        // not move lastClickTime, and its start value of 0 lets the first click through.
        if (currentTime - lastClickTime > DOUBLE_CLICK_INTERVAL) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
