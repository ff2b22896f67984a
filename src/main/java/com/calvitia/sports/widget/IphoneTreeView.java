package com.calvitia.sports.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An expandable list whose current group header stays pinned at the top while its children
 * scroll under it, pushed up by the next group. The adapter (a HeadClickListener) says the
 * header's state for each row and fills the pinned header; a tap on the pinned header collapses
 * or expands its group.
 */
public class IphoneTreeView extends ExpandableListView implements AbsListView.OnScrollListener {

	public interface HeadClickListener {
		/** 0: no pinned header, 1: header shown, 2: header being pushed up by the next group. */
		int getTreeHeaderState(int groupPosition, int childPosition);

		void configureTreeHeader(View header, int groupPosition, int childPosition, int alpha);

		void onHeadViewClick(int groupPosition, int status);

		int getHeadViewClickStatus(int groupPosition);
	}

	public static final int TREE_HEADER_GONE = 0;
	public static final int TREE_HEADER_VISIBLE = 1;
	public static final int TREE_HEADER_PUSHED_UP = 2;
	private static final int MAX_ALPHA = 255;

	private View headerView;
	private HeadClickListener headClickListener;
	private boolean headerVisible;
	private int headerWidth;
	private int headerHeight;
	private float downX;
	private float downY;

	public IphoneTreeView(Context context) {
		this(context, null);
	}

	public IphoneTreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setHeaderView(View view) {
		headerView = view;
		if (view.getLayoutParams() == null) {
			view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		requestLayout();
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		headClickListener = adapter instanceof HeadClickListener ? (HeadClickListener) adapter : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView == null) return;
		headerView.layout(0, 0, headerWidth, headerHeight);
		long packed = getExpandableListPosition(getFirstVisiblePosition());
		configureHeaderView(getPackedPositionGroup(packed), getPackedPositionChild(packed));
	}

	/** Places and fills the pinned header for the first visible row. */
	public void configureHeaderView(int groupPosition, int childPosition) {
		if (headerView == null || headClickListener == null || getExpandableListAdapter() == null
				|| getExpandableListAdapter().getGroupCount() == 0 || groupPosition < 0) {
			headerVisible = false;
			return;
		}
		switch (headClickListener.getTreeHeaderState(groupPosition, childPosition)) {
			case TREE_HEADER_GONE:
				headerVisible = false;
				break;
			case TREE_HEADER_VISIBLE:
				headClickListener.configureTreeHeader(headerView, groupPosition, childPosition, MAX_ALPHA);
				placeHeader(0);
				headerVisible = true;
				break;
			case TREE_HEADER_PUSHED_UP:
				View firstView = getChildAt(0);
				if (firstView == null) break;
				int bottom = firstView.getBottom();
				int y;
				int alpha;
				if (bottom < headerHeight) {
					y = bottom - headerHeight;
					alpha = MAX_ALPHA * (headerHeight + y) / Math.max(1, headerHeight);
				} else {
					y = 0;
					alpha = MAX_ALPHA;
				}
				headClickListener.configureTreeHeader(headerView, groupPosition, childPosition, alpha);
				placeHeader(y);
				headerVisible = true;
				break;
			default:
				break;
		}
	}

	/** Measures the header again, as its texts were just filled in after it was measured, and places it at y. */
	private void placeHeader(int y) {
		headerView.measure(MeasureSpec.makeMeasureSpec(headerWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
		headerView.layout(0, y, headerWidth, headerHeight + y);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) drawChild(canvas, headerView, getDrawingTime());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (headerVisible) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = ev.getX();
					downY = ev.getY();
					if (downX <= headerWidth && downY <= headerHeight) return true;
					break;
				case MotionEvent.ACTION_UP:
					float x = ev.getX();
					float y = ev.getY();
					float offsetX = Math.abs(x - downX);
					float offsetY = Math.abs(y - downY);
					if (x <= headerWidth && y <= headerHeight && offsetX <= headerWidth && offsetY <= headerHeight) {
						headerViewClick();
						return true;
					}
					break;
				default:
					break;
			}
		}
		return super.onTouchEvent(ev);
	}

	private void headerViewClick() {
		long packed = getExpandableListPosition(getFirstVisiblePosition());
		int groupPosition = getPackedPositionGroup(packed);
		if (groupPosition < 0) return;
		if (headClickListener.getHeadViewClickStatus(groupPosition) == 1) {
			collapseGroup(groupPosition);
			headClickListener.onHeadViewClick(groupPosition, 0);
		} else {
			expandGroup(groupPosition);
			headClickListener.onHeadViewClick(groupPosition, 1);
		}
		setSelectedGroup(groupPosition);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		long packed = getExpandableListPosition(firstVisibleItem);
		configureHeaderView(getPackedPositionGroup(packed), getPackedPositionChild(packed));
	}
}
