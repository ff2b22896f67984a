/*
 * Stand-in for the cwac-cam2 library's com.commonsware.cwac.cam2.ImageContext (a camera device
 * library not served): a taken picture and its preview thumbnail.
 */
package com.commonsware.cwac.cam2;

import android.content.Context;
import android.graphics.Bitmap;

public class ImageContext {

    private final Bitmap picture;

    ImageContext(Bitmap picture) {
        this.picture = picture;
    }

    /** The picture scaled by ratio, or the picture itself at ratio 1. */
    public Bitmap buildPreviewThumbnail(Context context, float ratio, boolean highQuality) {
        if (ratio == 1.0f) {
            return picture;
        }
        int width = Math.max(1, Math.round(picture.getWidth() * ratio));
        int height = Math.max(1, Math.round(picture.getHeight() * ratio));
        return Bitmap.createScaledBitmap(picture, width, height, highQuality);
    }
}
