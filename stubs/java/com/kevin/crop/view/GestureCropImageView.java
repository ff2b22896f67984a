/*
 * Stand-in for the crop library's GestureCropImageView: the image under the crop frame. One finger
 * pans it, two fingers zoom it (rotation is not done), and the image is kept covering the crop
 * rectangle. cropImage() cuts the part under the rectangle out of the bitmap, scaled down to the
 * maximum result size. Replaces com.kevin.crop.view.GestureCropImageView.
 */
package com.kevin.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class GestureCropImageView extends TransformImageView {

    private final ScaleGestureDetector mScaleDetector;
    private OverlayView mOverlay;
    private boolean mScaleEnabled = true;
    private float mTargetAspectRatio;
    private int mMaxResultImageSizeX;
    private int mMaxResultImageSizeY;
    private float mLastX, mLastY;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                postScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    void setOverlay(OverlayView overlay) {
        mOverlay = overlay;
        overlay.setTargetAspectRatio(mTargetAspectRatio);
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setRotateEnabled(boolean enabled) {
    }

    public void setTargetAspectRatio(float ratio) {
        mTargetAspectRatio = ratio;
        if (mOverlay != null) mOverlay.setTargetAspectRatio(ratio);
    }

    public float getTargetAspectRatio() {
        if (mTargetAspectRatio > 0) return mTargetAspectRatio;
        RectF crop = cropRect();
        return crop.height() > 0 ? crop.width() / crop.height() : 0;
    }

    public void setMaxResultImageSizeX(int maxX) {
        mMaxResultImageSizeX = maxX;
    }

    public void setMaxResultImageSizeY(int maxY) {
        mMaxResultImageSizeY = maxY;
    }

    private RectF cropRect() {
        if (mOverlay != null) return mOverlay.getCropViewRect();
        return new RectF(0, 0, getWidth(), getHeight());
    }

    private RectF imageRect() {
        RectF rect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mCurrentImageMatrix.mapRect(rect);
        return rect;
    }

    @Override
    protected void onImageLaidOut() {
        mCurrentImageMatrix.reset();
        setImageToWrapCropBounds();
    }

    /** Scales and moves the image so that it covers the whole crop rectangle. */
    public void setImageToWrapCropBounds() {
        if (mBitmap == null) return;
        RectF crop = cropRect();
        if (crop.isEmpty()) return;
        RectF image = imageRect();
        float scale = Math.max(crop.width() / image.width(), crop.height() / image.height());
        if (scale > 1f) mCurrentImageMatrix.postScale(scale, scale, image.centerX(), image.centerY());
        image = imageRect();
        float dx = 0, dy = 0;
        if (image.left > crop.left) dx = crop.left - image.left;
        else if (image.right < crop.right) dx = crop.right - image.right;
        if (image.top > crop.top) dy = crop.top - image.top;
        else if (image.bottom < crop.bottom) dy = crop.bottom - image.bottom;
        mCurrentImageMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) return false;
        if (mScaleEnabled) mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
                    postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setImageToWrapCropBounds();
                break;
            default:
                break;
        }
        return true;
    }

    /** The part of the bitmap under the crop rectangle, or null when there is none. */
    public Bitmap cropImage() {
        if (mBitmap == null) return null;
        RectF crop = new RectF(cropRect());
        Matrix inverse = new Matrix();
        if (!mCurrentImageMatrix.invert(inverse)) return null;
        inverse.mapRect(crop);
        int left = Math.max(0, Math.round(crop.left));
        int top = Math.max(0, Math.round(crop.top));
        int right = Math.min(mBitmap.getWidth(), Math.round(crop.right));
        int bottom = Math.min(mBitmap.getHeight(), Math.round(crop.bottom));
        if (right <= left || bottom <= top) return null;
        int width = right - left, height = bottom - top;
        float scale = 1f;
        if (mMaxResultImageSizeX > 0 && width > mMaxResultImageSizeX) scale = Math.min(scale, mMaxResultImageSizeX / (float) width);
        if (mMaxResultImageSizeY > 0 && height > mMaxResultImageSizeY) scale = Math.min(scale, mMaxResultImageSizeY / (float) height);
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        return Bitmap.createBitmap(mBitmap, left, top, width, height, m, true);
    }
}
