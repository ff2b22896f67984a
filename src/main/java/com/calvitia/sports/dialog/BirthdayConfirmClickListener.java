/*
 * Confirm-button handler for the birthday dialog: closes it, then, only when a listener is set,
 * stores the picker values and reports them.
 */
package com.calvitia.sports.dialog;

import android.view.View;

class BirthdayConfirmClickListener implements View.OnClickListener {
	final PickerDialogs.BirthdayPickerDialog dialog;
	BirthdayConfirmClickListener(PickerDialogs.BirthdayPickerDialog dialog){
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (dialog.listener != null) {
			dialog.year = dialog.yearPicker.getValue();
			// The picker shows months 1 to 12, so subtracting 1 gives the zero-based Calendar
			// month; picker 3 reports 2.
			dialog.month = dialog.monthPicker.getValue() - 1;
			dialog.day = dialog.dayPicker.getValue();
			dialog.listener.onDateSet(dialog.year, dialog.month, dialog.day);
		}
	}
}
