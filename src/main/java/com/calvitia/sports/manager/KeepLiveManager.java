/*
 * Groups helpers for keeping the app alive. It starts or finishes KeepLiveActivity, relaunches it
 * as a launcher-style task to bring the app forward, and puts services in the foreground. The
 * singleton holds no state, and the methods do not depend on each other.
 */
package com.calvitia.sports.manager;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;

import com.calvitia.sports.App;
import com.calvitia.sports.keeplive.KeepLiveActivity;

public class KeepLiveManager {
    private static KeepLiveManager instance;

    /**
     * Creates the singleton on first use; the constructor does nothing.
     */
    public static KeepLiveManager getInstance() {
        if (instance == null) {
            synchronized (KeepLiveManager.class) {
                instance = new KeepLiveManager();
            }
        }
        return instance;
    }

    private KeepLiveManager() {

    }

    /**
     *  启动保活界面
     */
    public void startKeepLiveActivity() {
        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK because
        // there is no calling activity's task. Any failure is printed and ignored.
        try {
            Intent intent = new Intent(App.Instance(), KeepLiveActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.Instance().startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     *  结束保活界面
     */
    public void finishKeepLiveActivity() {
        // Finishes the current activity only when it is KeepLiveActivity.
        if (App.Instance().currentActivity instanceof KeepLiveActivity) {
            try {
                App.Instance().currentActivity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     *  将APP设置为前台应用(通过launch方式启动一个Activity)
     */
    public void setAppForeground(Context context) {
        // Process.setThreadPriority takes a thread id. Passing myPid targets the main thread,
        // whose id equals the process id, and raises it to THREAD_PRIORITY_AUDIO.
        Process.setThreadPriority(Process.myPid(), Process.THREAD_PRIORITY_AUDIO);
        // Builds the kind of MAIN/LAUNCHER intent a home-screen launcher sends, aimed explicitly
        // at KeepLiveActivity. NEW_TASK is needed because context need not be an activity.
        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launchIntent.setClass(context, KeepLiveActivity.class);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(launchIntent);

    }

    /**
     *  设置service为前台
     */
    public void setForeground(Service service, Service innerService) {
        // A null service is ignored.
        if (service == null) {
            return;
        }
        // Every path puts service in the foreground with id 1 and an empty Notification. Only from
        // JELLY_BEAN_MR2 (API 18), and only when innerService is non-null, is innerService also
        // started in the foreground with id 1 and then stopped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            service.startForeground(1, new Notification());
        } else {
            service.startForeground(1, new Notification());
            if (innerService == null) {
                return;
            }
            innerService.startForeground(1, new Notification());
            innerService.stopSelf();
        }
    }
}
