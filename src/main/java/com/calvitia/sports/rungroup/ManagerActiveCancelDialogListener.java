/*
 * Confirms cancelling an activity: the dialog's positive button calls cancelActive on the manager
 * screen, and no other dialog action triggers anything here.
 */
package com.calvitia.sports.rungroup;

import android.content.DialogInterface;

import com.calvitia.sports.dialog.DialogUtils;

class ManagerActiveCancelDialogListener implements DialogUtils.PositiveListener {

	final RungroupManagerActiveActivity activity;
	
	ManagerActiveCancelDialogListener(RungroupManagerActiveActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void setPositiveButton(DialogInterface dialog, int whichButton) {
		activity.cancelActive();

	}

}
