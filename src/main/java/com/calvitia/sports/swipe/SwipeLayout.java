package com.calvitia.sports.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A list row that slides left to reveal its action buttons. The first child is the row's content
 * and fills the width; the other children sit to its right. Sliding more than half open snaps it
 * open, otherwise it closes; the listener hears each open/close and a tap on the content.
 */
public class SwipeLayout extends ViewGroup {

	public interface SlideListener {
		void onSlided(boolean isShow);

		void onClick();
	}

	private final Scroller scroller;
	private final int touchSlop;
	private SlideListener slideListener;
	private float downX;
	private float lastX;
	private boolean dragging;
	private boolean open;

	public SwipeLayout(Context context) {
		this(context, null);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnSlide(SlideListener listener) {
		slideListener = listener;
	}

	/** Closes the row. */
	public void revert() {
		smoothTo(0);
		if (open) {
			open = false;
			if (slideListener != null) slideListener.onSlided(false);
		}
	}

	private int menuWidth() {
		int width = 0;
		for (int i = 1; i < getChildCount(); i++) {
			if (getChildAt(i).getVisibility() != GONE) width += getChildAt(i).getMeasuredWidth();
		}
		return width;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		int width = MeasureSpec.getSize(widthMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (i == 0) {
				measureChild(child, widthMeasureSpec, heightMeasureSpec);
				if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) width = child.getMeasuredWidth();
			} else {
				measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
			}
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) continue;
			int width = i == 0 ? r - l : child.getMeasuredWidth();
			child.layout(left, 0, left + width, height);
			left += width;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = ev.getX();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(ev.getX() - downX) > touchSlop) {
					dragging = true;
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			default:
				break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = ev.getX();
				return true;
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(ev.getX() - downX) > touchSlop) dragging = true;
				if (dragging) {
					int target = getScrollX() + (int) (lastX - ev.getX());
					scrollTo(Math.max(0, Math.min(menuWidth(), target)), 0);
				}
				lastX = ev.getX();
				return true;
			case MotionEvent.ACTION_UP:
				if (!dragging) {
					if (open) revert();
					else if (slideListener != null) slideListener.onClick();
				} else {
					boolean showMenu = getScrollX() > menuWidth() / 2;
					smoothTo(showMenu ? menuWidth() : 0);
					if (showMenu != open) {
						open = showMenu;
						if (slideListener != null) slideListener.onSlided(showMenu);
					}
				}
				dragging = false;
				return true;
			case MotionEvent.ACTION_CANCEL:
				smoothTo(open ? menuWidth() : 0);
				dragging = false;
				return true;
			default:
				return true;
		}
	}

	private void smoothTo(int x) {
		scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
}
