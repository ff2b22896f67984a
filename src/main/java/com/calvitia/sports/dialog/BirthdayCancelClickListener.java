/*
 * Cancel-button handler for the birthday dialog: closes it without reading the pickers or calling
 * the listener.
 */
package com.calvitia.sports.dialog;

import android.view.View;

class BirthdayCancelClickListener implements View.OnClickListener {
	final PickerDialogs.BirthdayPickerDialog dialog;
	BirthdayCancelClickListener(PickerDialogs.BirthdayPickerDialog dialog){
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
