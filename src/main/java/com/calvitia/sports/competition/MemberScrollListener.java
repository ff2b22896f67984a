package com.calvitia.sports.competition;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Puts the shared task image, once loaded, into the image view the share callback was given. A
 * failed load leaves the view as it was.
 */
class MemberScrollListener extends SimpleImageLoadingListener {
    final ShareImageCallback callback;

    MemberScrollListener(ShareImageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            callback.view.setImageBitmap(loadedImage);
        }
    }
}
