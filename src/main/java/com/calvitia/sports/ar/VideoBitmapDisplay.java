/*
 * Shows a decoded capture. It closes the progress dialog and replaces the placeholder view with
 * the photo. It then swaps the take-photo button for the share button and passes the path to
 * handleCaptureResult.
 */
package com.calvitia.sports.ar;

import android.graphics.Bitmap;
import android.view.View;

import com.calvitia.sports.R;
import com.calvitia.sports.dialog.ProgressDialogHelper;

import rx.functions.Action1;

class VideoBitmapDisplay implements Action1<Bitmap> {
    private final ARVideoPlayerActivity activity;
    private final String path;

    VideoBitmapDisplay(ARVideoPlayerActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void call(Bitmap bitmap) {
        ProgressDialogHelper.cancelProgress();
        this.activity.findViewById(R.id.view).setVisibility(View.GONE);
        this.activity.takePhotoPic.setImageBitmap(bitmap);
        this.activity.takePhotoPic.setVisibility(View.VISIBLE);
        // INVISIBLE, unlike GONE, keeps the button's space in the layout.
        this.activity.findViewById(R.id.btn_takephoto).setVisibility(View.INVISIBLE);
        this.activity.findViewById(R.id.btn_share_friend).setVisibility(View.VISIBLE);
        // Uses the path given at construction rather than the bitmap, which may be null.
        this.activity.handleCaptureResult(this.path);
    }
}
