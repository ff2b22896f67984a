package com.calvitia.sports.tooltips;

import android.view.View;

/**
 * What a tooltip shows (its content view) and how it appears.
 */
public class ToolTip {

	public enum AnimationType {
		NONE, FROM_MASTER_VIEW, FROM_TOP
	}

	private View contentView;
	private AnimationType animationType = AnimationType.FROM_MASTER_VIEW;

	public ToolTip withContentView(View view) {
		contentView = view;
		return this;
	}

	public ToolTip withAnimationType(AnimationType type) {
		animationType = type;
		return this;
	}

	public View getContentView() {
		return contentView;
	}

	public AnimationType getAnimationType() {
		return animationType;
	}
}
