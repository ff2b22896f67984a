package com.calvitia.sports.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * A text view that counts up from one number to another over a duration. Whole numbers are shown
 * as they are; decimal numbers with two places.
 */
public class RiseNumberTextView extends TextView implements RiseNumberBuilder {

	public interface EndListener {
		void onEndFinish();
	}

	static final int STOPPED = 0;
	private static final int RUNNING = 1;
	private static final int TYPE_INT = 1;
	private static final int TYPE_FLOAT = 2;

	int playingState = STOPPED;
	EndListener endListener;
	DecimalFormat numberFormat = new DecimalFormat("##0.00");

	private float fromNumber;
	private float number;
	private int numberType = TYPE_FLOAT;
	private long duration = 1500;

	public RiseNumberTextView(Context context) {
		super(context);
	}

	public RiseNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isRunning() {
		return playingState == RUNNING;
	}

	@Override
	public RiseNumberTextView setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	@Override
	public void setOnEnd(EndListener callback) {
		endListener = callback;
	}

	@Override
	public RiseNumberTextView withNumber(float end) {
		return withNumber(0f, end);
	}

	public RiseNumberTextView withNumber(float from, float end) {
		fromNumber = from;
		number = end;
		numberType = TYPE_FLOAT;
		return this;
	}

	@Override
	public RiseNumberTextView withNumber(int end) {
		return withNumber(0, end);
	}

	public RiseNumberTextView withNumber(int from, int end) {
		fromNumber = from;
		number = end;
		numberType = TYPE_INT;
		return this;
	}

	@Override
	public void start() {
		if (isRunning()) return;
		playingState = RUNNING;
		ValueAnimator animator;
		if (numberType == TYPE_INT) {
			animator = ValueAnimator.ofInt((int) fromNumber, (int) number);
			animator.addUpdateListener(new RiseUpdateListener(this));
		} else {
			animator = ValueAnimator.ofFloat(fromNumber, number);
			animator.addUpdateListener(new FloatRiseUpdateListener(this));
		}
		animator.setDuration(duration);
		animator.start();
	}
}
