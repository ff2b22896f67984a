package com.calvitia.sports.tooltips;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A layer over the screen in which tooltips are placed next to the views they explain: above the
 * view when there is room, below it otherwise, centred on it.
 */
public class ToolTipRelativeLayout extends RelativeLayout {

	public ToolTipRelativeLayout(Context context) {
		super(context);
	}

	public ToolTipRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ToolTipView showToolTipForView(ToolTip toolTip, View view) {
		final ToolTipView toolTipView = new ToolTipView(getContext());
		toolTipView.setToolTip(toolTip);
		toolTipView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int tipWidth = toolTipView.getMeasuredWidth();
		int tipHeight = toolTipView.getMeasuredHeight();

		Rect target = new Rect();
		view.getGlobalVisibleRect(target);
		Rect self = new Rect();
		getGlobalVisibleRect(self);
		int targetLeft = target.left - self.left;
		int targetTop = target.top - self.top;
		boolean above = targetTop >= tipHeight;
		toolTipView.setPointerOnTop(!above);
		toolTipView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		tipHeight = toolTipView.getMeasuredHeight();

		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int left = targetLeft + target.width() / 2 - tipWidth / 2;
		lp.leftMargin = Math.max(0, Math.min(left, Math.max(0, getWidth() - tipWidth)));
		lp.topMargin = above ? targetTop - tipHeight : targetTop + target.height();
		addView(toolTipView, lp);
		if (toolTip.getAnimationType() != ToolTip.AnimationType.NONE) {
			toolTipView.setAlpha(0f);
			toolTipView.animate().alpha(1f).setDuration(300).start();
		}
		return toolTipView;
	}
}
