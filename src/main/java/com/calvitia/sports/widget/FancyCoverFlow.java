package com.calvitia.sports.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A cover flow: a gallery whose items shrink, fade and turn away the farther they are from the
 * centre. Its CoverFlowAdapter wraps each item in a FancyCoverFlowItemWrapper, which can draw a
 * reflection below it with this view's gap and ratio.
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {

	private final Camera transformationCamera = new Camera();
	private boolean reflectionEnabled;
	private float reflectionRatio = 0.4f;
	private int reflectionGap = 20;
	private float unselectedScale = 0.75f;
	private float unselectedAlpha = 0.5f;
	private int maxRotation = 45;

	public FancyCoverFlow(Context context) {
		this(context, null);
	}

	public FancyCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
		setSpacing(-(int) (30 * context.getResources().getDisplayMetrics().density));
	}

	public boolean isReflectionEnabled() {
		return reflectionEnabled;
	}

	public float getReflectionRatio() {
		return reflectionRatio;
	}

	public int getReflectionGap() {
		return reflectionGap;
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int coverFlowCenter = getWidth() / 2;
		int childCenter = child.getLeft() + child.getWidth() / 2;
		int actionDistance = Math.max(1, getWidth() / 2);
		float effectsAmount = Math.min(1.0f, Math.max(-1.0f, (float) (coverFlowCenter - childCenter) / actionDistance));

		t.clear();
		t.setTransformationType(Transformation.TYPE_BOTH);
		t.setAlpha(1 - Math.abs(effectsAmount) * (1 - unselectedAlpha));

		Matrix imageMatrix = t.getMatrix();
		transformationCamera.save();
		transformationCamera.rotateY(effectsAmount * maxRotation);
		transformationCamera.getMatrix(imageMatrix);
		transformationCamera.restore();
		float scale = 1 - Math.abs(effectsAmount) * (1 - unselectedScale);
		int halfW = child.getWidth() / 2;
		int halfH = child.getHeight() / 2;
		imageMatrix.preTranslate(-halfW, -halfH);
		imageMatrix.postScale(scale, scale);
		imageMatrix.postTranslate(halfW, halfH);
		return true;
	}
}
