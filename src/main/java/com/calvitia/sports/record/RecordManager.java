package com.calvitia.sports.record;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.calvitia.sports.running.RunningSettings;

/**
 * Hands the run screens' command broadcasts ("com.calvitia.sports.running.cmd") to
 * RecordTrackService as start commands, adding the chosen running type.
 */
public class RecordManager {

    public static final String ACTION_RUNNING_CMD = "com.calvitia.sports.running.cmd";

    private static RecordManager instance;

    private Context appContext;

    private final BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent command = new Intent(context, RecordTrackService.class);
            command.setAction(RecordTrackService.RUNNING_CMD_ACTION);
            command.putExtras(intent);
            if (!intent.hasExtra("running_type")) {
                command.putExtra("running_type", RunningSettings.getInstance().getRunningType());
            }
            context.startService(command);
        }
    };

    private RecordManager() {
    }

    public static RecordManager getInstance() {
        if (instance == null) {
            synchronized (RecordManager.class) {
                instance = new RecordManager();
            }
        }
        return instance;
    }

    /**
     * Starts the record service and makes sure run commands reach it.
     */
    public void resetToInit(Context context) {
        if (appContext != context.getApplicationContext()) {
            appContext = context.getApplicationContext();
            appContext.registerReceiver(commandReceiver, new IntentFilter(ACTION_RUNNING_CMD),
                    Context.RECEIVER_NOT_EXPORTED);
        }
        appContext.startService(new Intent(appContext, RecordTrackService.class));
    }
}
