/*
 * Produces a 172 by 172 QR code bitmap of the url given at construction through BitmapUtils. The
 * incoming string is ignored, so the encoded content comes only from the constructor.
 */
package com.calvitia.sports.hotarea;

import android.app.Activity;
import android.graphics.Bitmap;

import com.calvitia.sports.utils.BitmapUtils;

import rx.functions.Func1;

final class QrCodeGenerateFunc implements Func1<String, Bitmap> {

    final Activity activity;
    final String url;

    QrCodeGenerateFunc(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override public Bitmap call(String s) {
        return BitmapUtils.generateQRCode(activity, url,
                172.0F, 172.0F);
    }

}
