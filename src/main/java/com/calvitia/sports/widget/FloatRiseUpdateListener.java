/*
 * Updates a RiseNumberTextView on each animation frame for float values. It formats the animated
 * value with the view's numberFormat. On the final frame it marks the view STOPPED and calls its
 * end listener, if one is set.
 */
package com.calvitia.sports.widget;

import android.animation.ValueAnimator;

class FloatRiseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	FloatRiseUpdateListener(RiseNumberTextView view) {
		this.view = view;
	}

	final RiseNumberTextView view;

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		view.setText(view.numberFormat.format(Float.parseFloat(animation
				.getAnimatedValue().toString())));
		if (animation.getAnimatedFraction() >= 1.0F) {
			view.playingState = RiseNumberTextView.STOPPED;
			if (view.endListener != null)
				view.endListener.onEndFinish();
		}
	}
}
