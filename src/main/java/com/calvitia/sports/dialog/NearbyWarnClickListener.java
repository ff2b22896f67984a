/*
 * Confirm handler for the nearby warning dialog: it dismisses, calls the positive listener with
 * which 0, then saves the checkbox state as the nearby_warn preference.
 */
package com.calvitia.sports.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

import com.calvitia.sports.dialog.DialogUtils.PositiveListener;
import com.calvitia.sports.utils.PrefUtils;

final class NearbyWarnClickListener implements OnClickListener {
	final Dialog dialog;
	final PositiveListener positiveListener;
	final CheckBox cbWarn;
	final Activity activity;

	NearbyWarnClickListener(Dialog dialog,PositiveListener positiveListener,CheckBox cbWarn,Activity activity) {
		this.dialog = dialog;
		this.positiveListener = positiveListener;
		this.cbWarn = cbWarn;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// With no positive listener the preference is left unchanged, so the checkbox choice is
		// stored only when a listener is set.
		if(positiveListener != null){
			positiveListener.setPositiveButton(dialog,0);
			if(cbWarn.isChecked()){
				PrefUtils.setSharedBooleanData(activity,"nearby_warn", true);
			}else{
				PrefUtils.setSharedBooleanData(activity,"nearby_warn", false);
			}
			
		}
	}
}
