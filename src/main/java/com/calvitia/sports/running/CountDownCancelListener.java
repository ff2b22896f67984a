/*
 * Closes the countdown dialog it holds when its view is clicked, through the onNoDoubleClick hook
 * of its base listener.
 */
package com.calvitia.sports.running;

import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;

class CountDownCancelListener extends DebouncedClickListener {
	final RunningCountDownDialog dialog;
	CountDownCancelListener(RunningCountDownDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onNoDoubleClick(View v) {
		dialog.dismiss();
	}
}
