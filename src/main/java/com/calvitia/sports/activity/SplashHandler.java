package com.calvitia.sports.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Drives the ad's round progress while the splash ad shows: each 1001 tick adds one, 30 ms
 * apart, and at 100 the splash moves on. Holds the activity weakly so queued ticks do not keep a
 * closed splash alive.
 */
class SplashHandler extends Handler {
    private final WeakReference<SplashActivity> activityRef;

    SplashHandler(SplashActivity activity) {
        activityRef = new WeakReference<SplashActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        SplashActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || msg.what != 1001) {
            return;
        }
        int progress = activity.progressBar.getProgress() + 1;
        activity.progressBar.setProgress(progress);
        if (progress >= 100) {
            removeMessages(1001);
            activity.proceedToNext();
        } else {
            sendEmptyMessageDelayed(1001, 30);
        }
    }
}
