package com.calvitia.sports.scanner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scanner after five minutes without a decode, so an idle camera does not drain the
 * battery. The count starts over at each decode and only runs while the screen is resumed.
 */
final class InactivityTimer {

    static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };
    private boolean resumed;

    InactivityTimer(Activity activity) {
        this.activity = activity;
    }

    void onActivity() {
        handler.removeCallbacks(finishTask);
        if (resumed) {
            handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
        }
    }

    void onResume() {
        resumed = true;
        onActivity();
    }

    void onPause() {
        resumed = false;
        handler.removeCallbacks(finishTask);
    }

    void shutdown() {
        onPause();
    }
}
