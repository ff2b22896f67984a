package com.calvitia.sports.competition.finish;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the treasure's fission image in the finish dialog with its total and found counts once it
 * has loaded. A load with no bitmap leaves the image untouched.
 */
class TreasureImageListener extends SimpleImageLoadingListener {
    final FoundTreasureHandler handler;

    TreasureImageListener(FoundTreasureHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        if (loadedImage != null) {
            handler.dialog.fissionImage.setTotalNum(
                    handler.missionInfo.getExtraMissionTotalNum(),
                    handler.missionInfo.getExtraMissionSuccessNum());
            handler.dialog.fissionImage.setImageBitmap(loadedImage);
        }
    }
}
