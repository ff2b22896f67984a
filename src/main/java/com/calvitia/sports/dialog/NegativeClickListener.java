/*
 * Plain click cancel handler used by the nearby warning dialog: it dismisses first, so the
 * listener sees an already closed dialog, then calls the negative listener if present.
 */
package com.calvitia.sports.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.calvitia.sports.dialog.DialogUtils.NegativeListener;

final class NegativeClickListener implements OnClickListener{
	
	final Dialog dialog;
	final NegativeListener negativeListener;

	NegativeClickListener(Dialog dialog,NegativeListener negativeListener) {
		this.dialog = dialog;
		this.negativeListener = negativeListener;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if(negativeListener != null){
			negativeListener.setNegativeButton(dialog);
		}
	}
	
}
