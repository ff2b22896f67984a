package com.calvitia.sports.camera;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Keeps the watermark indicator row in step with the pager: the shown page's item is highlighted
 * and scrolled into view.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final WatermarkActivity activity;

	PageChangeListener(WatermarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.highlightItem(position);
		if (position < activity.mItemLayout.getChildCount()) {
			View item = activity.mItemLayout.getChildAt(position);
			activity.mWatermarkScrollView.smoothScrollTo(item.getLeft(), 0);
		}
	}
}
