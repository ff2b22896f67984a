/*
 * Error handler for an Rx follow request: any throwable is swallowed and a fixed failure toast is
 * shown through the app singleton.
 */
package com.calvitia.sports.nearby;

import com.calvitia.sports.App;

import rx.functions.Action1;

class FollowErrorCallback implements Action1<Throwable> {
	final NearByRunGroupDialogFragment.RunGroupAdapter owner;

	FollowErrorCallback(NearByRunGroupDialogFragment.RunGroupAdapter o) {
		super();
		owner = o;
	}

	@Override
	public void call(Throwable throwable) {
		App.Instance().showToast("操作失败");
	}
}
