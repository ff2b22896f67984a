/*
 * Receives the 3D-model download broadcasts and passes each event object to the activity's event
 * methods. It reaches the activity through the ModelIntentHandler that created and registered it.
 * The JSON result goes to onEventAsync, while resource results and progress go to
 * onEventMainThread.
 */
package com.calvitia.sports.ar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvitia.sports.manager.IpcCommunicationManager;
import com.calvitia.sports.task.ResDownloadAsyncTask;

class ModelDownloadReceiver extends BroadcastReceiver {
    private final ModelIntentHandler handler;

    ModelDownloadReceiver(ModelIntentHandler handler) {
        this.handler = handler;
    }

    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored. A missing extra is cast and passed on as null.
        if (IpcCommunicationManager.model3dDownloadReturnJsonAction.equals(intent.getAction())) {
            this.handler.activity.onEventAsync((ResDownloadAsyncTask.downloadResultEvent) intent.getSerializableExtra("download_return_json"));
        } else if (IpcCommunicationManager.model3dDownloadReturnResAction.equals(intent.getAction())) {
            this.handler.activity.onEventMainThread((ResDownloadAsyncTask.downloadResultEvent) intent.getSerializableExtra("download_return_res"));
        } else if (IpcCommunicationManager.model3dDownloadReturnProgressAction.equals(intent.getAction())) {
            // The key is spelled download_return_progess and must match the sender's key exactly.
            this.handler.activity.onEventMainThread((ResDownloadAsyncTask.downloadProgressEvent) intent.getSerializableExtra("download_return_progess"));
        }
    }
}
