/*
 * Stores the path as the activity's capturePath, then decodes that file into a Bitmap.
 */
package com.calvitia.sports.ar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import rx.functions.Func1;

class VideoBitmapDecoder implements Func1<String, Bitmap> {
    private final ARVideoPlayerActivity activity;

    VideoBitmapDecoder(ARVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Bitmap call(String path) {
        this.activity.capturePath = path;
        // BitmapFactory.decodeFile returns null when the file cannot be decoded, and that null is
        // passed on.
        return BitmapFactory.decodeFile(path);
    }
}
