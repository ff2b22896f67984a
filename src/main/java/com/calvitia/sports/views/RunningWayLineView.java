/*
 * A view that draws one dashed horizontal line along its bottom edge and makes the dashes march by
 * advancing the dash phase from a background thread. Animation starts when the view is attached to
 * a window and stops when it is detached. Each start bumps a generation counter so that any
 * earlier animator thread exits on its next check.
 */
package com.calvitia.sports.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.jcodecraeer.xrecyclerview.f;

public class RunningWayLineView extends View {

	private Paint paint;
	private int dashPhase = 0;
	private volatile boolean animating;
	/**
	 * The running thread compares its captured value with this one; once they differ, that thread
	 * ends its loop.
	 */
	private volatile int generation;
	private int dashLength;

	public RunningWayLineView(Context context) {
		super(context);
		initPaint();
	}

	public RunningWayLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public RunningWayLineView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setColor(Color.rgb(180, 186, 189));

		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(f.dip2px(getContext(), 5));

		paint.setStrokeCap(Paint.Cap.ROUND);

		// Dashes and gaps share this length, so the pattern repeats every two dash lengths.
		dashLength = f.dip2px(getContext(), 40);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startAnim();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Clearing the flag before the superclass detach lets the thread exit within one 75 ms
		// sleep.
		stopAnim();
		super.onDetachedFromWindow();
	}

	public void startAnim() {
		animating = true;
		// Each call starts a new background thread and retires any earlier one; it runs until animating is false.
		generation++;
		new DashAnimator();
	}

	public void stopAnim() {
		animating = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// A new effect is built every frame because a DashPathEffect's phase is fixed when it is
		// created.
		DashPathEffect dashPath = new DashPathEffect(new float[] { dashLength, dashLength }, dashPhase);
		paint.setPathEffect(dashPath);
		
		Path path = new Path();
		path.moveTo(0, getHeight());// 此点为路径的起点  
		path.lineTo(getWidth(), getHeight());
		canvas.drawPath(path, paint);
	}

	private class DashAnimator implements Runnable {

		private Thread thread;
		private final int myGeneration;

		public DashAnimator() {
			myGeneration = generation;
			thread = new Thread(this);
			thread.start();
		}

		@Override
		public void run() {
			// Each loop sleeps 75 ms, moves the phase by 30 and asks for a redraw from off the UI
			// thread through postInvalidate.
			while (animating && myGeneration == generation) {
				try {
					Thread.sleep(75);
					dashPhase+=30;
					postInvalidate();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

	}
}
