/*
 * Reads the 3D-model screen's launch intent and copies its ids into the activity. It then
 * registers a ModelDownloadReceiver for the three model3d download actions and returns the task
 * URL list. The receiver keeps this handler and reaches the activity through its package-private
 * activity field.
 */
package com.calvitia.sports.ar;

import android.content.Intent;
import android.content.IntentFilter;

import com.calvitia.sports.manager.IpcCommunicationManager;

import java.util.ArrayList;

import rx.functions.Func1;

class ModelIntentHandler implements Func1<Intent, ArrayList<String>> {
    final ARModelPlayerActivity activity;

    ModelIntentHandler(ARModelPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public ArrayList<String> call(Intent intent) {
        // This is null when the intent has no task_url extra, and it is returned unchanged.
        ArrayList<String> taskUrls = intent.getStringArrayListExtra("task_url");
        // Any missing int extra leaves its field at 0.
        this.activity.activityId = intent.getIntExtra("activity_id", 0);
        this.activity.pathId = intent.getIntExtra("path_id", 0);
        // The keys cross over: item_id fills missionId and task_id fills itemId.
        this.activity.missionId = intent.getIntExtra("item_id", 0);
        this.activity.itemId = intent.getIntExtra("task_id", 0);
        this.activity.activityType = intent.getIntExtra("mission_type", 0);
        this.activity.isExtra = intent.getIntExtra("is_extra", 0);
        this.activity.ticketId = intent.getIntExtra("ticketId", 0);
        // Each call creates a new receiver and overwrites resultReceiver, so the field refers only
        // to the latest one.
        this.activity.resultReceiver = new ModelDownloadReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(IpcCommunicationManager.model3dDownloadReturnJsonAction);
        intentFilter.addAction(IpcCommunicationManager.model3dDownloadReturnResAction);
        intentFilter.addAction(IpcCommunicationManager.model3dDownloadReturnProgressAction);
        // From API 33 a runtime receiver must say whether it is exported; the download results
        // are the app's own broadcasts.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            this.activity.registerReceiver(this.activity.resultReceiver, intentFilter, android.content.Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.activity.registerReceiver(this.activity.resultReceiver, intentFilter);
        }
        return taskUrls;
    }
}
