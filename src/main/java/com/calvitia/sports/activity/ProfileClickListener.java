/*
 * A click restarts the profile load by calling loadUserInfo on the activity.
 */
package com.calvitia.sports.activity;

import android.view.View;

class ProfileClickListener implements View.OnClickListener {
	
	final ProfileSherlockActivity activity;
	
	ProfileClickListener(ProfileSherlockActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.loadUserInfo();
	}
}
