/*
 * A view that draws a dashed arc across the screen width below a center point set by the caller,
 * and animates the dashes by shifting their phase from a background thread. Nothing is drawn until
 * setCenterPoint gives a non-zero y. startAnim and stopAnim are not tied to attach or detach, so
 * the caller has to stop the thread.
 */
package com.calvitia.sports.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.jcodecraeer.xrecyclerview.f;
import com.calvitia.sports.utils.ScreenUtils;

public class RunningWayView extends View {

	private Paint paint;
	private int dashPhase = 0;
	private boolean animating;
	private int dashLength;
	private int centerY = 0;//圆心的y坐标
	private int arcHeight;//圆弧的高度
	private int screenWidth;//屏幕宽度

	public RunningWayView(Context context) {
		super(context);
		initPaint();

	}

	public RunningWayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public RunningWayView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaint();

	}

	public void setCenterPoint(Point centerPoint) {
		this.centerY = centerPoint.y;
		Log.e("TAG", "y: " + centerY);
		screenWidth = ScreenUtils.getScreenWidth(getContext());
		// The arc height scales with the screen width by 160/750; for a 1080 px wide screen that
		// is 230.4, truncated to 230.
		arcHeight = (int) ((float) screenWidth / 750.0 * 160.0);
	}

	private void initPaint() {
		paint = new Paint();
		paint.setColor(Color.rgb(180, 186, 189));

		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(f.dip2px(getContext(), 2));

		paint.setStrokeCap(Paint.Cap.ROUND);

		dashLength = f.dip2px(getContext(), 40);
	}

	public void startAnim() {
		animating = true;
		// Each call starts another thread, and every thread still running keeps shifting dashPhase
		// until stopAnim clears the flag.
		new DashAnimator();
	}

	public void stopAnim() {
		animating = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A y of 0 stands for not set, so a center point exactly at y 0 also draws nothing.
		if (centerY != 0) {
			DashPathEffect dashPath = new DashPathEffect(new float[] { dashLength, dashLength }, dashPhase);
			paint.setPathEffect(dashPath);
			// The oval spans the full screen width from centerY down by arcHeight; starting at
			// -30° and sweeping -120° draws its upper part, ending at -150°.
			canvas.drawArc(new RectF(0, centerY, screenWidth, centerY + arcHeight), -30, -120, false, paint);
		}
	}

	private class DashAnimator implements Runnable {

		private Thread thread;

		public DashAnimator() {
			thread = new Thread(this);
			thread.start();
		}

		@Override
		public void run() {
			while (animating) {
				try {
					Thread.sleep(75);
					// The phase drops by 30 every 75 ms, the opposite sign from the line view, and
					// postInvalidate schedules the redraw from this worker thread.
					dashPhase -= 30;

					postInvalidate();
				} catch (Exception e) {

				}

			}
		}

	}
}
