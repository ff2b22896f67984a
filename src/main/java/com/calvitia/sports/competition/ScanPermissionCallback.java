/*
 * Receives ScanClickListener's camera permission result. If the permission is granted, the
 * fragment starts CaptureActivity; if it is refused, a toast says camera permission is needed.
 */
package com.calvitia.sports.competition;

import android.content.Intent;

import com.calvitia.sports.App;
import com.calvitia.sports.scanner.CaptureActivity;
import rx.functions.Action1;

class ScanPermissionCallback
            implements Action1<Boolean>
    {
        final ScanClickListener owner;

        ScanPermissionCallback(ScanClickListener l) {
            owner = l;
        }

        @Override
        public void call(Boolean isGranted) {
            if (isGranted) {
                // Unlike the other camera callbacks, this one builds the intent with the
                // fragment's getContext instead of getActivity.
                owner.fragment.startActivity(
                        new Intent(owner.fragment.getContext(), CaptureActivity.class));
            } else {
                App.Instance()
                        .showToast("需要开启相机权限");
            }
        }
    }
