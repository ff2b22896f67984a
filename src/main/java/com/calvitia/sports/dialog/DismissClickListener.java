/*
 * Click handler that only closes its dialog; the team-nickname input dialog uses it for cancel.
 */
package com.calvitia.sports.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class DismissClickListener implements OnClickListener {
	
	final Dialog mDialog;

	DismissClickListener(Dialog dialog) {
		this.mDialog=dialog;
	}

	@Override
	public void onClick(View v) {
		mDialog.dismiss();
	}
	
}
