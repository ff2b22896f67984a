package com.calvitia.sports.widget;

/**
 * setDuration and withNumber return the view for chaining, and start runs the animation.
 */
public abstract interface RiseNumberBuilder {
	public abstract RiseNumberTextView setDuration(long duration);

	public abstract void setOnEnd(RiseNumberTextView.EndListener callback);

	public abstract RiseNumberTextView withNumber(float end);

	public abstract RiseNumberTextView withNumber(int end);

	public abstract void start();
}
