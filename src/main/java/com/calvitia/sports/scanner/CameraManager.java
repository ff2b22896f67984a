package com.calvitia.sports.scanner;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * Opens the back camera for the scanner, runs its preview on the screen's surface, hands single
 * preview frames to the decoder and zooms with the volume keys. The framing rectangle is the
 * square in the middle of the screen where the viewfinder asks the user to hold the code.
 */
@SuppressWarnings("deprecation")
final class CameraManager {

    private static final int MIN_FRAME_SIZE = 240;
    private static final int MAX_FRAME_SIZE = 1080;
    private static final int ZOOM_STEP = 2;

    private final Context context;
    private Camera camera;
    private boolean previewing;
    private Rect framingRect;
    private Rect framingRectInPreview;
    private Handler previewHandler;
    private int previewMessage;

    CameraManager(Context context) {
        this.context = context;
    }

    synchronized boolean isOpen() {
        return camera != null;
    }

    synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            Camera theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("Camera.open() failed to return object from driver");
            }
            camera = theCamera;
        }
        camera.setPreviewDisplay(holder);
        camera.setDisplayOrientation(90);
    }

    synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
            framingRect = null;
            framingRectInPreview = null;
        }
    }

    synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
        previewHandler = null;
    }

    /**
     * Sends the next preview frame to handler as message what, with the frame width and height as
     * arg1 and arg2.
     */
    synchronized void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = what;
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    deliverFrame(data, cam);
                }
            });
        }
    }

    private synchronized void deliverFrame(byte[] data, Camera cam) {
        Handler handler = previewHandler;
        previewHandler = null;
        if (handler == null || data == null) {
            return;
        }
        Camera.Size size = cam.getParameters().getPreviewSize();
        handler.obtainMessage(previewMessage, size.width, size.height, data).sendToTarget();
    }

    synchronized void zoomIn() {
        zoomBy(ZOOM_STEP);
    }

    synchronized void zoomOut() {
        zoomBy(-ZOOM_STEP);
    }

    private void zoomBy(int step) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (!parameters.isZoomSupported()) {
            return;
        }
        int zoom = Math.max(0, Math.min(parameters.getMaxZoom(), parameters.getZoom() + step));
        parameters.setZoom(zoom);
        camera.setParameters(parameters);
    }

    synchronized void requestAutoFocus() {
        if (camera != null && previewing) {
            try {
                camera.autoFocus(null);
            } catch (RuntimeException e) {
                // focus is not available in every mode
            }
        }
    }

    /**
     * The square on screen, 5/8 of the screen's shorter side within 240..1080 px, centred.
     */
    synchronized Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            Point screen = new Point(metrics.widthPixels, metrics.heightPixels);
            int side = Math.min(screen.x, screen.y) * 5 / 8;
            side = Math.max(MIN_FRAME_SIZE, Math.min(MAX_FRAME_SIZE, side));
            int left = (screen.x - side) / 2;
            int top = (screen.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * The framing rectangle in preview frame coordinates. The preview is landscape while the
     * screen is portrait, so x and y swap.
     */
    private synchronized Rect getFramingRectInPreview(int previewWidth, int previewHeight) {
        if (framingRectInPreview == null) {
            Rect rect = new Rect(getFramingRect());
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            framingRectInPreview = new Rect(
                    rect.top * previewWidth / screenHeight,
                    rect.left * previewHeight / screenWidth,
                    rect.bottom * previewWidth / screenHeight,
                    rect.right * previewHeight / screenWidth);
        }
        return framingRectInPreview;
    }

    /**
     * The luminance of the framing rectangle of a YUV preview frame; the whole frame when the
     * rectangle falls outside it.
     */
    PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview(width, height);
        if (rect.left < 0 || rect.top < 0 || rect.right > width || rect.bottom > height || rect.isEmpty()) {
            return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        }
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }
}
