package com.calvitia.sports.fragments;

import com.calvitia.sports.App;
import com.calvitia.sports.manager.GpsLocationManager;

import rx.functions.Action1;

/**
 * Handles the result of a repeated location permission request, in the same way as the first
 * request. A grant starts a GPS request with the fragment's listener and stamps the time. A denial
 * shows a settings toast.
 */
class HomeLocationRetryAction implements Action1<Boolean> {
    final HomeFragment fragment;

    HomeLocationRetryAction(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Boolean granted) {
        if (granted) {
            GpsLocationManager.getInstance().requestLocation(fragment.gpsListener);
            // The time is stored on the fragment right after the request starts.
            fragment.lastLocationRequestTime = System.currentTimeMillis();
        } else {
            App.Instance().showToast("请转到应用设置界面打开权限，否则无法正常记录跑步轨迹");
        }
    }
}
