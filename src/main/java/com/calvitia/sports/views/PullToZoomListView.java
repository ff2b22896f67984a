package com.calvitia.sports.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.calvitia.sports.R;

/**
 * A profile list whose header picture grows while the list is pulled down at its top and springs
 * back on release. A pull past a third of the header's height asks the callback to refresh; a tap
 * on the header picture asks it for a new cover, a tap on the rank line to open the ranking.
 */
public class PullToZoomListView extends ListView {

	public interface HeaderCallback {
		void setCustomBg();

		void refreshData();

		default void jumpToRank() {
		}
	}

	private static final float DRAG_RATE = 2f;

	private final FrameLayout headerContainer;
	private final View headerImage;
	private HeaderCallback callBack;
	private int headerHeight;
	private float lastY = -1;
	private boolean zooming;

	public PullToZoomListView(Context context) {
		this(context, null);
	}

	public PullToZoomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerContainer = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.pull_to_zoom_header, this, false);
		headerImage = headerContainer.findViewById(R.id.iv_header);
		headerImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callBack != null) callBack.setCustomBg();
			}
		});
		headerContainer.findViewById(R.id.tv_zoom_header_rank).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callBack != null) callBack.jumpToRank();
			}
		});
		addHeaderView(headerContainer);
	}

	public void setCallBack(HeaderCallback callBack) {
		this.callBack = callBack;
	}

	public View getHeaderContainer() {
		return headerContainer;
	}

	private boolean atTop() {
		return getFirstVisiblePosition() == 0 && headerContainer.getTop() >= 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (lastY < 0) lastY = ev.getY();
				float dy = (ev.getY() - lastY) / DRAG_RATE;
				lastY = ev.getY();
				if (headerHeight == 0) headerHeight = headerImage.getHeight();
				ViewGroup.LayoutParams lp = headerImage.getLayoutParams();
				if (headerHeight > 0 && atTop() && (dy > 0 || zooming)) {
					zooming = true;
					lp.height = Math.max(headerHeight, lp.height > 0 ? lp.height + (int) dy : headerHeight + (int) dy);
					headerImage.setLayoutParams(lp);
					if (lp.height == headerHeight && dy < 0) zooming = false;
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				lastY = -1;
				if (zooming) {
					zooming = false;
					ViewGroup.LayoutParams up = headerImage.getLayoutParams();
					boolean refresh = up.height - headerHeight > headerHeight / 3;
					up.height = headerHeight;
					headerImage.setLayoutParams(up);
					if (refresh && callBack != null) callBack.refreshData();
					return true;
				}
				break;
			default:
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (getFirstVisiblePosition() > 0) zooming = false;
	}
}
