/*
 * Rx subscriber for throttled cancel clicks in the common dialog: it dismisses the dialog, then
 * notifies the negative listener if one was supplied.
 */
package com.calvitia.sports.dialog;

import android.app.Dialog;

import com.calvitia.sports.dialog.DialogUtils.NegativeListener;

import rx.functions.Action1;

final class NegativeClickAction implements Action1<Void> {
	final Dialog dialog;
	final NegativeListener listener;
	
	NegativeClickAction(Dialog dialog,NegativeListener listener){
		this.dialog = dialog;
		this.listener = listener;
	}
	
	@Override
	public void call(Void aVoid) {
		dialog.dismiss();
		if(listener != null)
			listener.setNegativeButton(dialog);
		
	}
}
