/*
 * Closes the achievement screen when the back control fires through DebouncedClickListener's
 * onNoDoubleClick hook.
 */
package com.calvitia.sports.rungroup;

import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;

class BackClickListener extends DebouncedClickListener {

	final RunGroupAchievementActivity activity;
	
	BackClickListener(RunGroupAchievementActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onNoDoubleClick(View v) {
		activity.finish();

	}

}
