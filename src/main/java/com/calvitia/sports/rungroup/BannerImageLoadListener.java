package com.calvitia.sports.rungroup;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the group's activity banner once its image has loaded; a failed load leaves the banner
 * hidden.
 */
class BannerImageLoadListener extends SimpleImageLoadingListener {
    final RunGroupHomeActivity activity;
    final ImageView adView;

    BannerImageLoadListener(RunGroupHomeActivity activity, ImageView adView) {
        this.activity = activity;
        this.adView = adView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            adView.setImageBitmap(loadedImage);
            adView.setVisibility(View.VISIBLE);
        }
    }
}
