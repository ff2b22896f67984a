/*
 * Shows the activity's download error view with a failure title, the empty icon, an empty string
 * and null.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.R;

class ShowDownloadFailedRunnable implements Runnable {
	
	final BaseActivity activity;
	
	ShowDownloadFailedRunnable(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.showResDownloadError("下载失败", R.drawable.icon_empty, "", null);
	}
}
