/*
 * Handles the splash image load: a failure is only written to the file log, while a loaded bitmap
 * becomes the background of adTextView, sized to the full screen width with a height that keeps
 * the image's aspect ratio. Start and cancel events do nothing.
 */
package com.calvitia.sports.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.calvitia.sports.App;
import com.calvitia.sports.utils.FileLogger;
import com.calvitia.sports.utils.ScreenUtils;

class SplashLogoLoadingListener implements ImageLoadingListener {
    final SplashActivityNew activity;

    SplashLogoLoadingListener(SplashActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
        FileLogger.e(activity, "TAG", "failReason: " + failReason.toString());
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            int width = ScreenUtils.getScreenWidth(App.Instance());
            // Example: a 1080-pixel-wide screen and a 720 by 1280 image give 1080 / 720 = 1.5, and
            // 1.5 times 1280 gives a height of 1920.
            int height = (int) (width / ((float) loadedImage.getWidth()) * loadedImage.getHeight());
            RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) activity.adTextView.getLayoutParams();
            params.width = width;
            params.height = height;
            activity.adTextView.setLayoutParams(params);
            activity.adTextView.setBackground(new BitmapDrawable(activity.getResources(), loadedImage));
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
