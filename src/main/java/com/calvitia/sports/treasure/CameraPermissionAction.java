/*
 * Receives the camera permission result; when granted it opens TreasureStoreCaptureActivity from
 * the list screen, otherwise it shows a toast and stays on the list.
 */
package com.calvitia.sports.treasure;

import android.content.Intent;

import com.calvitia.sports.App;

import rx.functions.Action1;

class CameraPermissionAction implements Action1<Boolean> {

    final TreasureStoreListActivity listActivity;

    CameraPermissionAction(TreasureStoreListActivity listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public void call(Boolean granded) {
        // granded is a boxed Boolean, so a null value throws on unboxing here.
        if (granded) {
            Intent intent = new Intent();
            intent.setClass(listActivity, TreasureStoreCaptureActivity.class);
            listActivity.startActivity(intent);
        } else {
            App.Instance().showToast("需要开启相机权限");
        }
    }
}
