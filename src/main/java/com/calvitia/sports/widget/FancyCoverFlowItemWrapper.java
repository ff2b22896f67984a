package com.calvitia.sports.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds one cover flow item. With reflection on it is taller by the gap and the reflection, and
 * draws a fading mirror image of the item below it.
 */
public class FancyCoverFlowItemWrapper extends ViewGroup {

	private boolean reflectionEnabled;
	private float reflectionRatio;
	private int reflectionGap;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public FancyCoverFlowItemWrapper(Context context) {
		super(context);
		setWillNotDraw(false);
	}

	public void setReflectionEnabled(boolean enabled) {
		if (enabled != reflectionEnabled) {
			reflectionEnabled = enabled;
			requestLayout();
		}
	}

	void setReflectionRatio(float ratio) {
		reflectionRatio = ratio;
		requestLayout();
	}

	void setReflectionGap(int gap) {
		reflectionGap = gap;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			width = Math.max(width, child.getMeasuredWidth());
			height = Math.max(height, child.getMeasuredHeight());
		}
		if (reflectionEnabled) height += reflectionGap + (int) (height * reflectionRatio);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (!reflectionEnabled || getChildCount() == 0) return;
		View item = getChildAt(0);
		int w = item.getWidth();
		int h = (int) (item.getHeight() * reflectionRatio);
		if (w <= 0 || h <= 0) return;
		Bitmap reflection = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas rc = new Canvas(reflection);
		Matrix flip = new Matrix();
		flip.setScale(1, -1);
		flip.postTranslate(0, item.getHeight());
		rc.concat(flip);
		item.draw(rc);
		rc.setMatrix(null);
		paint.setShader(new LinearGradient(0, 0, 0, h, 0x70FFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		rc.drawRect(0, 0, w, h, paint);
		canvas.drawBitmap(reflection, 0, item.getHeight() + reflectionGap, null);
		reflection.recycle();
	}
}
