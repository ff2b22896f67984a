/*
 * Confirm handler of the update dialog: it checks the download URL and the network, then starts an
 * ApkDownloadTask with the URL and version and wires progress and dismiss listeners that share
 * this object's views and dialog. UpdateProgressListener fills the bar and closes the dialog at
 * 100; closing it earlier cancels the task.
 */
package com.calvitia.sports.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.utils.ApkDownloadTask;
import com.calvitia.sports.utils.NetworkUtils;
import com.calvitia.sports.utils.PrefUtils;

final class UpdateClickListener implements OnClickListener {
	final String downloadUrl;
	final String version;
	final Dialog dialog;
	final Activity activity;
	final ProgressBar progressBar;
	final TextView progressText;
	/**
	 * Last started download; kept so a second tap while it is pending or running does nothing.
	 */
	private ApkDownloadTask apkDownloadTask;
	
	UpdateClickListener(String downloadUrl, Dialog dialog, Activity activity,
			String version,ProgressBar progressBar,TextView progressText) {
		this.downloadUrl = downloadUrl;
		this.dialog = dialog;
		this.activity = activity;
		this.version= version;
		this.progressBar = progressBar;
		this.progressText = progressText;
	}

	@Override
	public void onClick(View v) {
		if(TextUtils.isEmpty(downloadUrl)){
			App.Instance().showToast("下载地址为空,请重新再试");
			dialog.dismiss();
			return;
		}
		if(NetworkUtils.isOnline(App.Instance().getApplicationContext())){
			if(apkDownloadTask != null && apkDownloadTask.getStatus() != AsyncTask.Status.FINISHED){
				return;
			}
			// Marks this version with the same per-version cancel key as the cancel button once a
			// download starts.
			PrefUtils.setSharedBooleanData(activity, "cancel_update"+version, true);
			apkDownloadTask = new ApkDownloadTask(App.Instance()
					.getApplicationContext(), new UpdateProgressListener(this));
			apkDownloadTask.execute(downloadUrl,version);
			// Set after execute, replacing any earlier dismiss listener with one bound to this
			// task.
			dialog.setOnDismissListener(new UpdateDismissListener(this,apkDownloadTask));
		}else{
			App.Instance().showToast(R.string.no_network_toast);
		}
	}
}
