/*
 * Confirm-button handler for the date-time dialog: closes it and, if a listener is set, copies
 * month, day, hour and minute from the pickers and reports them with the stored year.
 */
package com.calvitia.sports.dialog;

import android.view.View;

class DateTimeConfirmClickListener implements View.OnClickListener {
	final PickerDialogs.DateTimePickerDialog dialog;
	DateTimeConfirmClickListener(PickerDialogs.DateTimePickerDialog dialog){
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (dialog.listener != null) {
			// Picker months run 1 to 12; minus 1 gives the zero-based Calendar month.
			dialog.month = dialog.monthPicker.getValue() - 1;
			dialog.day = dialog.dayPicker.getValue();
			dialog.hour = dialog.hourPicker.getValue();
			dialog.minute = dialog.minutePicker.getValue();
			dialog.listener.onDateSet(dialog.year, dialog.month, dialog.day, dialog.hour, dialog.minute);
		}
	}
}
