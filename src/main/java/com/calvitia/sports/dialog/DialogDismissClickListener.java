/*
 * Click handler that only dismisses the dialog it was built with, used for cancel buttons.
 */
package com.calvitia.sports.dialog;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
	final Dialog dialog;
	DialogDismissClickListener(final Dialog dialog){
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
