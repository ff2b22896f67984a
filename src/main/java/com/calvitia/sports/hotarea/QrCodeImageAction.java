/*
 * Puts the generated QR code bitmap into the given ImageView; the dialog delivers it on the main
 * thread once generation finishes.
 */
package com.calvitia.sports.hotarea;

import android.graphics.Bitmap;
import android.widget.ImageView;

import rx.functions.Action1;

final class QrCodeImageAction implements Action1<Bitmap> {

    final ImageView qrView;

    QrCodeImageAction(ImageView qrView) {
        this.qrView = qrView;
    }

    @Override public void call(Bitmap bitmap) {
        qrView.setImageBitmap(bitmap);
    }

}
