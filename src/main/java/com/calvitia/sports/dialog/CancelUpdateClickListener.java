/*
 * Handles the cancel button of the update dialog: it records in shared preferences that the update
 * to this version was declined, then closes the dialog.
 */
package com.calvitia.sports.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.calvitia.sports.utils.PrefUtils;

final class CancelUpdateClickListener implements OnClickListener {
	final Activity activity;
	final String version;
	final Dialog dialog;
	
	CancelUpdateClickListener(Activity activity,String version,Dialog dialog) {
		this.activity = activity;
		this.version= version;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		
		// The key is built per version, e.g. version "2.1" gives "cancel_update2.1";
		// UpdateClickListener sets the same key when a download starts.
		PrefUtils.setSharedBooleanData(activity, "cancel_update"+version, true);
		dialog.dismiss();
	}
}
