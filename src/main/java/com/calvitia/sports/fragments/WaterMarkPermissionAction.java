/*
 * Opens the watermark camera screen with water_type 3 once camera permission is granted; otherwise
 * it shows a toast saying camera permission is needed.
 */
package com.calvitia.sports.fragments;

import android.content.Intent;

import com.calvitia.sports.App;
import com.calvitia.sports.watermark.WaterMarkActivity;

import rx.functions.Action1;

class WaterMarkPermissionAction implements Action1<Boolean> {
    final HomeFragment fragment;

    WaterMarkPermissionAction(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void call(Boolean granted) {
        if (granted) {
            Intent intent = new Intent(this.fragment.getActivity(), WaterMarkActivity.class);
            intent.putExtra("water_type", 3);
            this.fragment.startActivity(intent);
            return;
        }
        App.Instance().showToast("需要开启相机权限");
    }
}
