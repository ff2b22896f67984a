/*
 * Relays download progress to the update dialog: logs it, sets the bar and a text ending in the
 * percentage, e.g. 42 gives "(42%)", and dismisses the dialog once progress reaches 100.
 */
package com.calvitia.sports.dialog;

import com.calvitia.sports.App;
import com.calvitia.sports.utils.ApkDownloadTask;
import com.calvitia.sports.utils.FileLogger;

class UpdateProgressListener implements ApkDownloadTask.ProgressListener {
	final UpdateClickListener parent;

	UpdateProgressListener(UpdateClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onProgress(int progress) {
		FileLogger.e(App.Instance(), "TAG","progress: "+progress);
		parent.progressBar.setProgress(progress);
		parent.progressText.setText("正在更新  ("+progress+"%)");
		if(progress >= 100){
			parent.dialog.dismiss();
		}
	}
}
