/*
 * Keeps the rank screen's tab styling in step with the ViewPager by passing each newly selected
 * page index to updateTabStyle and logging it; scroll callbacks are ignored.
 */
package com.calvitia.sports.activity;

import android.support.v4.view.ViewPager;

import com.calvitia.sports.utils.DebugLog;

class RankPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final RankActivity activity;
	
	RankPageChangeListener(RankActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	
	@Override
	public void onPageSelected(int position) {
		DebugLog.d("" + position);
		activity.updateTabStyle(position);
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
