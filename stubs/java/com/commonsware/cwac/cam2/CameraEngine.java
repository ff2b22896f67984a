/*
 * Stand-in for the cwac-cam2 library's com.commonsware.cwac.cam2.CameraEngine (a camera device
 * library not served). There is no camera here: opening one succeeds at once and a picture is an
 * empty black frame. The engine reports as the library does, by EventBus events: h when a camera
 * is open, PictureTakenEvent when a picture is taken; a non-null b carries the failure.
 */
package com.commonsware.cwac.cam2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.List;

import de.greenrobot.event.EventBus;

public class CameraEngine {

    public enum ID {
        CAMERA2
    }

    private static final int FRAME_WIDTH = 640;
    private static final int FRAME_HEIGHT = 480;

    private boolean open;

    public static CameraEngine buildInstance(Context context, ID id) {
        return new CameraEngine();
    }

    public void setDebug(boolean debug) {
    }

    public void setPreferredFlashModes(List<String> modes) {
    }

    void open(Facing facing) {
        open = true;
        EventBus.getDefault().post(new h(null));
    }

    void close() {
        open = false;
    }

    void takePicture() {
        if (!open) {
            EventBus.getDefault().post(new PictureTakenEvent(new IllegalStateException("camera not open")));
            return;
        }
        Bitmap frame = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        EventBus.getDefault().post(new PictureTakenEvent(new ImageContext(frame)));
    }

    /** A camera was opened (b is null) or could not be. */
    public static class h {
        public final Throwable b;

        h(Throwable b) {
            this.b = b;
        }
    }

    /** A picture was taken (b is null) or could not be. */
    public static class PictureTakenEvent {
        public final Throwable b;
        private final ImageContext imageContext;

        PictureTakenEvent(ImageContext imageContext) {
            this.b = null;
            this.imageContext = imageContext;
        }

        PictureTakenEvent(Throwable b) {
            this.b = b;
            this.imageContext = null;
        }

        public ImageContext getImageContext() {
            return imageContext;
        }
    }
}
