/*
 * Cancel-button handler for the date-time dialog: closes it without reading the pickers or calling
 * the listener.
 */
package com.calvitia.sports.dialog;

import android.view.View;

class DateTimeCancelClickListener implements View.OnClickListener {
	final PickerDialogs.DateTimePickerDialog dialog;
	DateTimeCancelClickListener(PickerDialogs.DateTimePickerDialog dialog){
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
