package com.calvitia.sports;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.Timer;

/**
 * The Application: the app-wide toast, the UI thread handler, the current activity and the
 * receivers that live as long as the process.
 */
public class App extends Application {

    private static App instance;

    /** The activity in front; BaseActivity sets it on resume and clears it. */
    public Activity currentActivity;

    private Handler handler;
    private Timer timer;
    private int startedActivities;

    public static App Instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
        registerActivityLifecycleCallbacks(new ForegroundCounter());
    }

    /** Shows the text as the app's bottom toast, from any thread. */
    public void showToast(String text) {
        runOnUiThread(() -> Toast.makeText(this, text, Toast.LENGTH_SHORT).show());
    }

    /** Runs the task on the UI thread: at once when called there, else posted. */
    public void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    /** True while no activity of the app is started. */
    public boolean isApplicationBackground() {
        return startedActivities == 0;
    }

    /** Closes the screen in front and ends the periodic work. */
    public void doAppQuit() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (currentActivity != null) {
            currentActivity.finish();
            currentActivity = null;
        }
    }

    private class ForegroundCounter implements ActivityLifecycleCallbacks {
        @Override public void onActivityCreated(Activity activity, Bundle state) { }
        @Override public void onActivityStarted(Activity activity) { startedActivities++; }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { startedActivities--; }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    }
}
