/*
 * Broadcast receiver that counts sync completions down in syncType while isSyncing is set, and
 * ends the sync when the count reaches zero or below.
 */
package com.calvitia.sports.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvitia.sports.App;

class SyncCompleteReceiver extends BroadcastReceiver {
    final SettingActivity activity;

    SyncCompleteReceiver(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.isSyncing) {
            // For example, syncType 2 needs two broadcasts: the first leaves 1, and the second
            // reaches 0, clears isSyncing, closes the dialog and shows the toast.
            activity.syncType = activity.syncType - 1L;
            if (activity.syncType <= 0L) {
                activity.isSyncing = false;
                activity.dismissSyncDialog();
                App.Instance().showToast("同步数据完成");
            }
        }

    }
}
