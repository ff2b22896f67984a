/*
 * Keeps the achievement fragments in step with the activity's tab choice: when the pager moves to
 * a page, that page's fragment receives activity.pageIndex.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.fragments.RunGroupAchievementFragement;

class AchievementPageChangeListener implements com.shizhefei.view.indicator.IndicatorViewPager.OnIndicatorPageChangeListener {

	final RunGroupAchievementActivity activity;
	
	AchievementPageChangeListener(RunGroupAchievementActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * The previous position is ignored; the fragments list must hold an entry at
	 * currentItemPosition, and that entry must be a RunGroupAchievementFragement.
	 */
	@Override
	public void onIndicatorPageChange(int preItenPosition,
			int currentItemPosition) {

		((RunGroupAchievementFragement) activity.fragments
				.get(currentItemPosition))
				.setCurrentTabIndex(activity.pageIndex);
	}

}
