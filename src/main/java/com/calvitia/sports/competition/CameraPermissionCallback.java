/*
 * Receives the outcome of a camera permission request as an Rx Action1. When it is granted, it
 * starts the scanner screen CaptureActivity; when it is denied, it shows a toast telling the user
 * that camera permission must be turned on.
 */
package com.calvitia.sports.competition;

import android.content.Intent;

import com.calvitia.sports.App;
import com.calvitia.sports.scanner.CaptureActivity;

import rx.functions.Action1;

class CameraPermissionCallback implements Action1<Boolean> {
    final CompetitionOrientDetailActivity activity;
    CameraPermissionCallback(CompetitionOrientDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void call(Boolean granted) {
        if(granted) {
            Intent intent = new Intent(activity.getApplicationContext(), CaptureActivity.class);
            activity.startActivity(intent);
        }else{
            App.Instance().showToast("需要开启相机权限");
        }
    }
}
