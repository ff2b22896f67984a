/*
 * Dismiss hook for the update dialog: while the progress bar is below 100 the download task is
 * cancelled with interruption; a finished download is left alone.
 */
package com.calvitia.sports.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

import com.calvitia.sports.utils.ApkDownloadTask;

class UpdateDismissListener implements OnDismissListener {
	final UpdateClickListener parent;
	final ApkDownloadTask task;
	
	UpdateDismissListener(UpdateClickListener parent,ApkDownloadTask task) {
		this.parent = parent;
		this.task = task;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if(parent.progressBar.getProgress()<100){
			task.cancel(true);
		}
	}
}
