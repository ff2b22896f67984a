/*
 * Checkbox change listener that ignores every change; the state is read only when confirm is
 * clicked.
 */
package com.calvitia.sports.dialog;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

final class NoOpCheckedListener implements OnCheckedChangeListener  {
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}
}
