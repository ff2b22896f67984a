/*
 * Receives the result of a camera permission request for a DiscoveryFragment and then either opens
 * CaptureActivity or shows a toast.
 */
package com.calvitia.sports.fragments;

import android.content.Intent;

import com.calvitia.sports.App;
import com.calvitia.sports.scanner.CaptureActivity;

import rx.functions.Action1;

class CameraPermissionCallback implements Action1<Boolean> {

    final DiscoveryFragment fragment;

    CameraPermissionCallback(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Boolean granted) {
        // A true result starts CaptureActivity from the fragment's activity, and false shows the
        // toast; because granted is unboxed here, a null Boolean would throw.
        if (granted) {
            Intent intent = new Intent(fragment.getActivity(), CaptureActivity.class);
            fragment.startActivity(intent);
        } else {
            App.Instance().showToast("需要开启相机权限");
        }
    }

}
