package com.calvitia.sports.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose arc grows one degree per incrementProgress() up to the final progress (0 to 360),
 * painted with a sweep gradient. The callback hears the progress in percent after each step;
 * steps may come from a worker thread.
 */
public class ProgressWheel extends View {

	public interface IProgressWheelCallback {
		void onProgressIncrement(float progress);
	}

	private static final int FULL = 360;

	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private int[] sweepColors = { Color.parseColor("#00c300"), Color.parseColor("#00c300") };
	private volatile int progress;
	private volatile int finalProgress;
	private IProgressWheelCallback callback;

	public ProgressWheel(Context context) {
		this(context, null);
	}

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setColor(Color.parseColor("#1A000000"));
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setIncrementCallback(IProgressWheelCallback callback) {
		this.callback = callback;
	}

	public void setSweepGradientColors(int[] colors) {
		sweepColors = colors;
		postInvalidate();
	}

	public int getProgress() {
		return progress;
	}

	public int getFinalProgress() {
		return finalProgress;
	}

	public void setFinalProgress(int finalProgress) {
		this.finalProgress = Math.max(0, Math.min(FULL, finalProgress));
	}

	public void resetCount() {
		progress = 0;
		postInvalidate();
	}

	public void incrementProgress() {
		if (progress >= finalProgress) return;
		progress++;
		if (callback != null) callback.onProgressIncrement(progress * 100f / FULL);
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 20f);
		float half = stroke / 2f;
		bounds.set(getPaddingLeft() + half, getPaddingTop() + half,
				getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
		rimPaint.setStrokeWidth(stroke);
		canvas.drawArc(bounds, 0, FULL, false, rimPaint);
		SweepGradient gradient = new SweepGradient(bounds.centerX(), bounds.centerY(), sweepColors, null);
		Matrix rotate = new Matrix();
		rotate.setRotate(-90, bounds.centerX(), bounds.centerY());
		gradient.setLocalMatrix(rotate);
		barPaint.setShader(gradient);
		barPaint.setStrokeWidth(stroke);
		canvas.drawArc(bounds, -90, progress, false, barPaint);
	}
}
