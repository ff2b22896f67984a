/*
 * On click, starts the dialog's launch intent and then dismisses the dialog, in that order.
 */
package com.calvitia.sports.running;

import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;

class CountDownStartListener extends DebouncedClickListener {
	
	final RunningCountDownDialog dialog;
	
	CountDownStartListener(RunningCountDownDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onNoDoubleClick(View v) {
		// A click does nothing while launchIntent is null, so the dialog stays open.
		if (dialog.launchIntent != null) {
			dialog.startActivity(dialog.launchIntent);
			dialog.dismiss();
		}
	}
}
