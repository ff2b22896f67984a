/*
 * Final main-thread step of a model capture: closes the progress dialog and the overlay that
 * startCapture showed, shows the bitmap as a preview, swaps the take-photo button for share, and
 * scores the originally reported path.
 */
package com.calvitia.sports.ar;

import android.graphics.Bitmap;
import android.view.View;

import com.calvitia.sports.R;
import com.calvitia.sports.dialog.ProgressDialogHelper;

import rx.functions.Action1;

class CaptureBitmapSubscriber implements Action1<Bitmap> {

    final ARModelPlayerActivity activity;
    final String path;

    CaptureBitmapSubscriber(ARModelPlayerActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void call(Bitmap bitmap) {
        ProgressDialogHelper.cancelProgress();
        activity.findViewById(R.id.view).setVisibility(View.GONE);
        activity.takePhotoPic.setImageBitmap(bitmap);
        activity.takePhotoPic.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.btn_takephoto).setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.btn_share_friend).setVisibility(View.VISIBLE);
        activity.handleCaptureResult(path);
    }
}
