package com.calvitia.sports.ar;

import android.graphics.Bitmap;

import com.calvitia.sports.R;
import com.calvitia.sports.dialog.ProgressDialogHelper;

import rx.functions.Action1;

class VideoBitmapDisplay implements Action1<Bitmap> {
    private final ARVideoPlayerActivity activity;
    private final String path;

    VideoBitmapDisplay(ARVideoPlayerActivity activity, String str) {
        this.activity = activity;
        this.path = str;
    }

    @Override
    public void call(Bitmap bitmap) {
        ProgressDialogHelper.cancelProgress();
        this.activity.findViewById(R.id.view).setVisibility(8);
        this.activity.takePhotoPic.setImageBitmap(bitmap);
        this.activity.takePhotoPic.setVisibility(0);
        this.activity.findViewById(R.id.btn_takephoto).setVisibility(4);
        this.activity.findViewById(R.id.btn_share_friend).setVisibility(0);
        this.activity.handleCaptureResult(this.path);
    }
}
