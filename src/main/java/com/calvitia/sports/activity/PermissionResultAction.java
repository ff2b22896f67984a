/*
 * Handles the combined permission result from the share listener. On grant, it resets the saved
 * running status to 0, opens the recording screen and finishes the history activity. On denial, it
 * shows a toast asking the user to enable the permissions in app settings.
 */
package com.calvitia.sports.activity;

import android.content.Intent;

import com.calvitia.sports.App;
import com.calvitia.sports.utils.PrefUtils;

import rx.functions.Action1;

class PermissionResultAction implements Action1<Boolean> {
    final ShareStorageClickListener parent;

    PermissionResultAction(ShareStorageClickListener shareStorageClickListener) {
        this.parent = shareStorageClickListener;
    }

    @Override
    public void call(Boolean granted) {
        if (granted.booleanValue()) {
            PrefUtils.setRunningStatus(this.parent.activity, 0);
            this.parent.activity.startActivity(new Intent(this.parent.activity, RecordingSherlockActivity.class));
            this.parent.activity.finish();
            return;
        }
        App.Instance().showToast("请转到应用设置界面打开权限，否则无法正常记录跑步轨迹");
    }
}
