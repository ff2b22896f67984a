/*
 * Switches the picture screen to its result state: the captured bitmap is shown in the cover
 * image, the operations controls are hidden and the share panel is revealed.
 */
package com.calvitia.sports.activity;

import android.graphics.Bitmap;
import android.view.View;

class SetPictureBitmapRunnable implements Runnable {
    final Bitmap bitmap;
    final TakePictureActivity activity;

    SetPictureBitmapRunnable(TakePictureActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        this.activity.coverImageView.setImageBitmap(this.bitmap);
        this.activity.coverImageView.setVisibility(View.VISIBLE);
        this.activity.operationsLayout.setVisibility(View.GONE);
        this.activity.shareLayout.setVisibility(View.VISIBLE);
    }
}
