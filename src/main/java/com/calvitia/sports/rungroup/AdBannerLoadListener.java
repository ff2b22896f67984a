package com.calvitia.sports.rungroup;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the organisation's activity banner once its image has loaded; a failed load leaves the
 * banner hidden.
 */
class AdBannerLoadListener extends SimpleImageLoadingListener {
    final RunGroupOrgHomeActivity1 activity;

    AdBannerLoadListener(RunGroupOrgHomeActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null && activity.adImage != null) {
            activity.adImage.setImageBitmap(loadedImage);
            activity.adImage.setVisibility(View.VISIBLE);
        }
    }
}
