/*
 * Stand-in for the crop library's TransformImageView: an image view that loads a bitmap from a Uri
 * (scaled down to fit in memory), shows it through a matrix, and tells a listener when loading
 * ends or fails and when the image is scaled or rotated. Replaces
 * com.kevin.crop.view.TransformImageView.
 */
package com.kevin.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class TransformImageView extends ImageView {

    public interface a {
        void onRotate(float currentAngle);

        void onScale(float currentScale);

        void onLoadComplete();

        void onLoadFailure(Exception e);
    }

    private static final int MAX_SIDE = 2048;

    protected final Matrix mCurrentImageMatrix = new Matrix();
    protected a mTransformImageListener;
    protected Bitmap mBitmap;
    private final float[] mValues = new float[9];

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(a listener) {
        mTransformImageListener = listener;
    }

    /** Loads the image; the listener hears the outcome once the view's queue runs. */
    public void setImageUri(final Uri imageUri) throws Exception {
        Bitmap bitmap = null;
        Exception failure = null;
        try {
            bitmap = decode(imageUri);
            if (bitmap == null) failure = new IOException("Cannot decode " + imageUri);
        } catch (Exception e) {
            failure = e;
        }
        final Bitmap loaded = bitmap;
        final Exception error = failure;
        post(new Runnable() {
            @Override
            public void run() {
                if (loaded != null) {
                    mBitmap = loaded;
                    setImageBitmap(loaded);
                    onImageLaidOut();
                    if (mTransformImageListener != null) mTransformImageListener.onLoadComplete();
                } else if (mTransformImageListener != null) {
                    mTransformImageListener.onLoadFailure(error);
                }
            }
        });
    }

    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) in.close();
        }
        options.inSampleSize = 1;
        while (options.outWidth / options.inSampleSize > MAX_SIDE || options.outHeight / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        in = getContext().getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) in.close();
        }
    }

    /** Called once the bitmap is shown; subclasses fit it. */
    protected void onImageLaidOut() {
    }

    protected float getCurrentScale() {
        mCurrentImageMatrix.getValues(mValues);
        return (float) Math.sqrt(mValues[Matrix.MSCALE_X] * mValues[Matrix.MSCALE_X] + mValues[Matrix.MSKEW_Y] * mValues[Matrix.MSKEW_Y]);
    }

    protected void applyMatrix() {
        setImageMatrix(mCurrentImageMatrix);
        if (mTransformImageListener != null) mTransformImageListener.onScale(getCurrentScale());
    }

    public void postScale(float deltaScale, float px, float py) {
        if (deltaScale == 0) return;
        mCurrentImageMatrix.postScale(deltaScale, deltaScale, px, py);
        applyMatrix();
    }

    public void postTranslate(float dx, float dy) {
        mCurrentImageMatrix.postTranslate(dx, dy);
        applyMatrix();
    }
}
