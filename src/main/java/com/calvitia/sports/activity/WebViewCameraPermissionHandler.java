/*
 * Receives the result of the camera permission request: if it is granted, the scanner's
 * CaptureActivity opens; if not, a toast asks the user to enable the camera permission.
 */
package com.calvitia.sports.activity;

import android.content.Intent;

import com.calvitia.sports.App;
import com.calvitia.sports.scanner.CaptureActivity;

import rx.functions.Action1;

class WebViewCameraPermissionHandler implements Action1<Boolean> {

    private final WebViewActivity activity;

    WebViewCameraPermissionHandler(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Boolean granted) {
        if (granted) {
            activity.startActivity(new Intent(activity.getApplicationContext(), CaptureActivity.class));
        } else {
            App.Instance().showToast("需要开启相机权限");
        }
    }
}
