/*
 * Stand-in for the cwac-camera library's com.commonsware.cwac.camera.CameraView (a camera device
 * library not served). There is no camera here: the view shows an empty black preview, focuses at
 * once and takes a picture of that preview, handing it to the host as the real view does.
 */
package com.commonsware.cwac.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;

public class CameraView extends FrameLayout {

    private static final int DEFAULT_WIDTH = 640;
    private static final int DEFAULT_HEIGHT = 480;

    private CameraHost host;
    private boolean autoFocusing;
    private boolean previewing;

    public CameraView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void setHost(CameraHost host) {
        this.host = host;
    }

    void onResume() {
        previewing = true;
        if (host != null) {
            host.autoFocusAvailable();
        }
    }

    void onPause() {
        previewing = false;
    }

    public boolean isAutoFocusing() {
        return autoFocusing;
    }

    public void autoFocus() {
        autoFocusing = true;
        if (host != null) {
            host.onAutoFocus(true, null);
        }
        autoFocusing = false;
    }

    /** The stand-in's frame is black either way: the mode is taken and dropped. */
    public void setFlashMode(String mode) {
    }

    public void restartPreview() {
        previewing = true;
    }

    /** Takes the preview's frame and hands it to the host as a bitmap and/or JPEG bytes. */
    public void takePicture(boolean needBitmap, boolean needByteArray) {
        if (!previewing) {
            throw new IllegalStateException("Preview mode must have started before you can take a picture");
        }
        if (host == null) {
            return;
        }
        PictureTransaction xact = new PictureTransaction(host);
        int width = getWidth() > 0 ? getWidth() : DEFAULT_WIDTH;
        int height = getHeight() > 0 ? getHeight() : DEFAULT_HEIGHT;
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        if (host.useSingleShotMode()) {
            previewing = false;
        }
        if (needBitmap) {
            host.saveImage(xact, frame);
        }
        if (needByteArray) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            host.saveImage(xact, out.toByteArray());
        }
    }
}
