/*
 * Image-loader callbacks for the splash picture. Failures are logged, and cancel and start are
 * ignored. A loaded bitmap is shown at full screen width, with its height scaled to keep the
 * bitmap's aspect ratio.
 */
package com.calvitia.sports.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.calvitia.sports.App;
import com.calvitia.sports.utils.FileLogger;
import com.calvitia.sports.utils.ScreenUtils;

class SplashImageLoadingListener implements ImageLoadingListener {
    final SplashActivityNew activity;

    SplashImageLoadingListener(SplashActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        FileLogger.e(activity, "TAG", "failReason: " + failReason.toString());
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            int sw = ScreenUtils.getScreenWidth(App.Instance());
            // For example, a screen width of 1080 and a 720x1280 bitmap give 1080 / 720 * 1280 =
            // 1920; the float division keeps the 1.5 ratio from being truncated to 1.
            int sh = (int) ((float) sw / loadedImage.getWidth() * loadedImage.getHeight());

            // New RelativeLayout params replace any layout rules the view had before.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sw, sh);
            activity.pictureImageView.setLayoutParams(params);
            activity.pictureImageView.setImageBitmap(loadedImage);
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
}
