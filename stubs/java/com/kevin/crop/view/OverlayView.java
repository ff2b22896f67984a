/*
 * Stand-in for the crop library's OverlayView: dims everything outside the crop rectangle (or
 * oval) and draws the crop frame and a 3x3 grid. The rectangle is the largest of the target
 * aspect ratio that fits the view with a margin. Replaces com.kevin.crop.view.OverlayView.
 */
package com.kevin.crop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

public class OverlayView extends View {

    private final RectF mCropViewRect = new RectF();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mDimmedColor = 0x8C000000;
    private boolean mOvalDimmedLayer;
    private boolean mShowCropFrame = true;
    private boolean mShowCropGrid = true;
    private float mTargetAspectRatio;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDimmedColor(int color) {
        mDimmedColor = color;
        invalidate();
    }

    public void setOvalDimmedLayer(boolean oval) {
        mOvalDimmedLayer = oval;
        invalidate();
    }

    public void setShowCropFrame(boolean show) {
        mShowCropFrame = show;
        invalidate();
    }

    public void setShowCropGrid(boolean show) {
        mShowCropGrid = show;
        invalidate();
    }

    /** 0 means the crop takes the view's own shape. */
    void setTargetAspectRatio(float ratio) {
        mTargetAspectRatio = ratio;
        updateCropRect();
        invalidate();
    }

    RectF getCropViewRect() {
        updateCropRect();
        return mCropViewRect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateCropRect();
    }

    private void updateCropRect() {
        float margin = 16 * getResources().getDisplayMetrics().density;
        float w = getWidth() - 2 * margin, h = getHeight() - 2 * margin;
        if (w <= 0 || h <= 0) {
            mCropViewRect.setEmpty();
            return;
        }
        float ratio = mTargetAspectRatio > 0 ? mTargetAspectRatio : w / h;
        float cw = w, ch = w / ratio;
        if (ch > h) {
            ch = h;
            cw = h * ratio;
        }
        float left = (getWidth() - cw) / 2f, top = (getHeight() - ch) / 2f;
        mCropViewRect.set(left, top, left + cw, top + ch);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF r = getCropViewRect();
        if (r.isEmpty()) return;
        int save = canvas.save();
        mPath.reset();
        if (mOvalDimmedLayer) mPath.addOval(r, Path.Direction.CW); else mPath.addRect(r, Path.Direction.CW);
        canvas.clipPath(mPath, Region.Op.DIFFERENCE);
        canvas.drawColor(mDimmedColor);
        canvas.restoreToCount(save);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        if (mShowCropGrid) {
            mPaint.setStrokeWidth(1);
            for (int i = 1; i < 3; i++) {
                float x = r.left + r.width() * i / 3f, y = r.top + r.height() * i / 3f;
                canvas.drawLine(x, r.top, x, r.bottom, mPaint);
                canvas.drawLine(r.left, y, r.right, y, mPaint);
            }
        }
        if (mShowCropFrame) {
            mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            canvas.drawRect(r, mPaint);
        }
    }
}
