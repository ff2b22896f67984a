/*
 * Receives TaskCameraClickListener's camera permission result. If it is granted, the fragment
 * starts CaptureActivity; if it is refused, a toast says camera permission is needed. It matches
 * ScanPermissionCallback except that it builds the intent from getActivity.
 */
package com.calvitia.sports.competition;

import android.content.Intent;

import com.calvitia.sports.App;
import com.calvitia.sports.scanner.CaptureActivity;
import rx.functions.Action1;

class TaskCameraPermissionCallback
            implements Action1<Boolean>
    {
        final TaskCameraClickListener owner;
        TaskCameraPermissionCallback(TaskCameraClickListener l) {
          owner = l;
        }

        @Override
        public void call(Boolean isGranted) {
            if (isGranted) {
                owner.fragment.startActivity(
                        new Intent(owner.fragment.getActivity(), CaptureActivity.class));
            } else {
                App.Instance()
                        .showToast("需要开启相机权限");
            }
        }
    }
