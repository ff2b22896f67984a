/*
 * Image loading listener that puts a loaded task image into the detail screen's extra image view,
 * along with the total and current counts given at construction. A null bitmap leaves the view as
 * it was.
 */
package com.calvitia.sports.treasure;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class TaskImageLoadListener extends SimpleImageLoadingListener {
    final TreasureDetailActivity activity;
    final int total;
    final int current;

    TaskImageLoadListener(TreasureDetailActivity activity, int total, int current) {
        this.activity = activity;
        this.total = total;
        this.current = current;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        if (loadedImage != null) {
            activity.extraImage.setTotalNum(total, current);
            activity.extraImage.setImageBitmap(loadedImage);
        }
    }
}
