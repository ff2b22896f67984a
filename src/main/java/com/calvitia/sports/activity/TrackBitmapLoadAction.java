/*
 * Receives the track image; if it is not null, the image goes into mapShareImage, the share view
 * is shown only while captureShareImages fills a ShareImageParams, and then it is hidden again.
 * The sharing and saving flags are cleared before the watermark step starts.
 */
package com.calvitia.sports.activity;

import android.graphics.Bitmap;

import rx.functions.Action1;

class TrackBitmapLoadAction implements Action1<Bitmap> {
    final TrackDetailSherlockActivity activity;

    TrackBitmapLoadAction(TrackDetailSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Bitmap bitmap) {
        if (bitmap != null) {
            this.activity.mapShareImage.setImageBitmap(bitmap);
            this.activity.showShareView();
            TrackDetailSherlockActivity.ShareImageParams imageParams = this.activity.new ShareImageParams();
            this.activity.captureShareImages(imageParams);
            this.activity.hideShareView();
            this.activity.sharing = false;
            this.activity.saving = false;
            this.activity.startWaterMark(imageParams);
        }
    }
}
