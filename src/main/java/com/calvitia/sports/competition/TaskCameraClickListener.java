/*
 * On each tap, requests the camera permission through a fresh RxPermissions on the fragment's
 * activity and passes the outcome to TaskCameraPermissionCallback, which opens CaptureActivity or
 * shows a toast.
 */
package com.calvitia.sports.competition;

import static android.Manifest.permission.CAMERA;

import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;
import com.tbruyelle.rxpermissions.RxPermissions;

class TaskCameraClickListener    extends DebouncedClickListener
    {
        final CompetitionTaskDetailFragment fragment;

        TaskCameraClickListener(CompetitionTaskDetailFragment frag) {
            fragment = frag;
        }

        @Override
        public void onNoDoubleClick(View v) {
            new RxPermissions(fragment.getActivity())
                    .request(CAMERA)
                    .subscribe(new TaskCameraPermissionCallback(this));
        }
    }
