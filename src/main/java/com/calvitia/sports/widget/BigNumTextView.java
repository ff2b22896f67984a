package com.calvitia.sports.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view for the large figures (distances, totals), drawn in a bold face.
 */
public class BigNumTextView extends TextView {

	public BigNumTextView(Context context) {
		this(context, null);
	}

	public BigNumTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(Typeface.DEFAULT_BOLD);
	}
}
