/*
 * An ImageView that draws its bitmap clipped to a circle and slides it down by a growing offset on
 * every frame, redrawing itself every 40 ms while scanning is on. setScan switches the loop and
 * schedules the next frame. The drawable must be a BitmapDrawable for onDraw to work.
 */
package com.calvitia.sports.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundScanningImageView extends ImageView {

    /**
     * Subtracted from scanOffset, so each frame starts the bitmap 50 px above the current offset.
     */
    private static final int SCAN_OFFSET = 50;
    private int scanOffset = 0;
    private boolean scanning = true;

    private Path clipPath = new Path();
    private Paint paint = new Paint();

    {
        paint.setAntiAlias(true);
        paint.setColor(Color.TRANSPARENT);
        paint.setAlpha(0xff);
    }

    public RoundScanningImageView(Context context) {
        this(context, null);
    }

    public RoundScanningImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RoundScanningImageView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each draw advances the offset by 20 px; for a 200 px view the offsets go 20, 40, …, 200,
        // then reset to 0.
        scanOffset += 20;
        clipPath.reset();
        canvas.clipPath(clipPath);
        // The circle is centered in the view with radius half the width, so the visible area is
        // round only when the view is square.
        clipPath.addCircle(getWidth()/2, getHeight()/2, getWidth()/2, Path.Direction.CCW);
        canvas.clipPath(clipPath, Region.Op.REPLACE);
        if (scanning) {
            // super.onDraw is never called, so the image shows only through this scanning branch;
            // the cast throws for any drawable that is not a BitmapDrawable.
            Bitmap b = ((BitmapDrawable)getDrawable()).getBitmap();
            canvas.drawBitmap(b, null
                    ,new Rect(0, scanOffset - SCAN_OFFSET,
                            getWidth(),
                            scanOffset + b.getHeight() - SCAN_OFFSET), null);
            if (scanOffset >= getHeight()) {
                scanOffset = 0;
            }
            // Posting the next frame from inside onDraw keeps the loop going; once scanning is
            // false, no further frame is scheduled.
            postInvalidateDelayed(40);
        }
    }

    public void setScan(boolean startScan) {
        scanning = startScan;
        postInvalidateDelayed(40);
    }
}
