/*
 * Defines fluent setup for a rising-number animation: duration, end callback, target value as
 * float or int, then start.
 */
package com.calvitia.sports.widget;

public interface RiseNumberBuilder {
	RiseNumberTextView setDuration(long duration);

	void setOnEnd(RiseNumberTextView.EndListener callback);

	RiseNumberTextView withNumber(float end);

	RiseNumberTextView withNumber(int end);

	void start();
}
