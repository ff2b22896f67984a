/*
 * Handles the camera permission result for the home screen. If the permission is granted, the
 * fragment opens the scanner CaptureActivity; if it is refused, a toast says camera permission is
 * needed.
 */
package com.calvitia.sports.competition;

import android.content.Intent;

import com.calvitia.sports.App;
import com.calvitia.sports.scanner.CaptureActivity;
import rx.functions.Action1;

class HomeCameraPermissionCallback implements Action1<Boolean> {
    final CompetitionHomeFragment fragment;

    HomeCameraPermissionCallback(CompetitionHomeFragment f) {
        fragment = f;
    }

    @Override
    public void call(Boolean isGranted) {
        if (isGranted) {
            fragment.startActivity(
                    new Intent(fragment.getActivity(), CaptureActivity.class));
        } else {
            App.Instance()
                    .showToast("需要开启相机权限");
        }
    }
}
