/*
 * Listens for the resource-pack and 3D-model download request broadcasts that
 * IpcCommunicationManager registers it for. It unpacks the URL list, ids, task name and progress
 * flag from the extras and hands them to ResDownloadManager's singleton, which starts the
 * download.
 */
package com.calvitia.sports.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;

/**
 * 广播接收器
 */
class DownloadBroadcastReceiver extends BroadcastReceiver {
    /**
     * Owning manager, passed in when IpcCommunicationManager builds and registers this receiver.
     */
    final IpcCommunicationManager manager;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("TAG", "IPCCommunicationManager onReceive");
        // The resource-pack action is matched exactly, but the 3D-model action ignoring case. Any
        // other action is ignored.
        if (IpcCommunicationManager.downloadAction.equals(intent.getAction()) || IpcCommunicationManager.model3dDownloadAction.equalsIgnoreCase(intent.getAction())) {
            ArrayList<String> url = intent.getStringArrayListExtra("task_url");
            // Missing ids default to 0 and a missing progress flag to false. url is null when the
            // "task_url" extra is absent.
            int activityId = intent.getIntExtra("activity_id", 0);
            int pathId = intent.getIntExtra("path_id", 0);
            boolean showProgress = intent.getBooleanExtra(
                    "download_show_progress", false);
            String taskName = intent
                    .getStringExtra("download_task_name");
            ResDownloadManager.getInstance().updateCompetitionSingleRes(url, activityId, pathId,
                    taskName, showProgress);
        }

    }

    DownloadBroadcastReceiver(IpcCommunicationManager ipccommunicationmanager) {
        manager = ipccommunicationmanager;
    }
}
