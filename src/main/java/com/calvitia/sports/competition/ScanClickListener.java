/*
 * On each tap on the task detail screen, asks for the camera permission and passes the Boolean
 * result to ScanPermissionCallback, which opens the scanner or shows a toast.
 */
package com.calvitia.sports.competition;

import static android.Manifest.permission.CAMERA;

import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;
import com.tbruyelle.rxpermissions.RxPermissions;

class ScanClickListener extends DebouncedClickListener {
    final CompetitionTaskDetailFragment fragment;

    ScanClickListener(CompetitionTaskDetailFragment f) {
        fragment = f;
    }

    @Override
    public void onNoDoubleClick(View v) {
        new RxPermissions(fragment.getActivity())
                .request(CAMERA)
                .subscribe(new ScanPermissionCallback(this));
    }
}
