/*
 * Shows a generic failure toast for any Throwable delivered to it and leaves the activity's state
 * alone.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.App;

import rx.functions.Action1;

class FollowErrorAction2 implements Action1<Throwable> {
	
	final ProfileSherlockActivity activity;
	
	FollowErrorAction2(ProfileSherlockActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void call(Throwable throwable) {
		App.Instance().showToast("操作失败");
	}
}
