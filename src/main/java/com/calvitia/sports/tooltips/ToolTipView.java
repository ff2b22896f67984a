package com.calvitia.sports.tooltips;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A shown tooltip: a bubble holding the tooltip's content view with a small pointer towards the
 * view it is about. A tap on it tells the listener.
 */
public class ToolTipView extends LinearLayout implements View.OnClickListener {

	public interface OnToolTipViewClickedListener {
		void onToolTipViewClicked(ToolTipView toolTipView);
	}

	private final View pointerTop;
	private final View pointerBottom;
	private final LinearLayout bubble;
	private OnToolTipViewClickedListener listener;

	public ToolTipView(Context context) {
		this(context, null);
	}

	public ToolTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		int size = (int) (8 * context.getResources().getDisplayMetrics().density);
		pointerTop = makePointer(context, size);
		pointerBottom = makePointer(context, size);
		bubble = new LinearLayout(context);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.parseColor("#E6323232"));
		background.setCornerRadius(size);
		bubble.setBackground(background);
		bubble.setPadding(size, size, size, size);
		addView(pointerTop);
		addView(bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(pointerBottom);
		setOnClickListener(this);
	}

	private static View makePointer(Context context, int size) {
		View pointer = new View(context);
		pointer.setBackgroundColor(Color.parseColor("#E6323232"));
		LayoutParams lp = new LayoutParams(size, size / 2);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		pointer.setLayoutParams(lp);
		return pointer;
	}

	void setToolTip(ToolTip toolTip) {
		bubble.removeAllViews();
		View content = toolTip.getContentView();
		if (content != null) {
			if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
			bubble.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
	}

	/** Shows the pointer on the side facing the view: on top when the tooltip sits below it. */
	void setPointerOnTop(boolean onTop) {
		pointerTop.setVisibility(onTop ? VISIBLE : GONE);
		pointerBottom.setVisibility(onTop ? GONE : VISIBLE);
	}

	public void setOnToolTipViewClickedListener(OnToolTipViewClickedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) listener.onToolTipViewClicked(this);
	}
}
