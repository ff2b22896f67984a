/*
 * Runs on an io thread: stores the path in capturePath and then decodes the file at full size;
 * BitmapFactory.decodeFile returns null if the file cannot be decoded.
 */
package com.calvitia.sports.ar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import rx.functions.Func1;

class CapturePathToBitmap implements Func1<String, Bitmap> {

    final ARModelPlayerActivity activity;

    CapturePathToBitmap(ARModelPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Bitmap call(String s) {
        activity.capturePath = s;
        return BitmapFactory.decodeFile(s);
    }
}
