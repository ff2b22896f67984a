/*
 * Receives the storage-permission result. When granted, it shows the splash banner; otherwise it
 * shows a notice asking for SD card permission, and that notice's confirm button finishes the
 * activity through FinishDialogListener.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.dialog.DialogUtils;

import rx.functions.Action1;

class StoragePermissionCallback implements Action1<Boolean> {
    final SplashActivityNew activity;

    StoragePermissionCallback(SplashActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void call(Boolean hasPermission) {
        if (hasPermission) {
            activity.showSplashBanner();
        } else {
            DialogUtils.showDialog(activity, "提示", "需要开启SD卡权限，才可以正常使用App",
                    "确定", "", new FinishDialogListener(this), null, false);
        }
    }

}
