/*
 * Updates a RiseNumberTextView on each animation frame by showing the animated value's toString
 * unformatted. Once the fraction reaches 1 it marks the view STOPPED and calls its end listener,
 * if one is set.
 */
package com.calvitia.sports.widget;

import android.animation.ValueAnimator;

class RiseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	RiseUpdateListener(RiseNumberTextView view) {
		this.view = view;
	}

	final RiseNumberTextView view;

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		view.setText(animation.getAnimatedValue().toString());
		if (animation.getAnimatedFraction() >= 1.0F) {
			view.playingState = RiseNumberTextView.STOPPED;
			if (view.endListener != null)
				view.endListener.onEndFinish();
		}
	}
}
