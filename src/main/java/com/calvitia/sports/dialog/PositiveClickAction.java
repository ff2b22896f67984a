/*
 * Rx subscriber for throttled confirm clicks in the common dialog: it always dismisses, then
 * reports which 0 to the positive listener if one exists.
 */
package com.calvitia.sports.dialog;

import android.app.Dialog;

import com.calvitia.sports.dialog.DialogUtils.PositiveListener;

import rx.functions.Action1;

final class PositiveClickAction implements Action1<Void> {
	final Dialog dialog;
	final PositiveListener listener;
	
	PositiveClickAction(Dialog dialog,PositiveListener listener){
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void call(Void arg0) {
		dialog.dismiss();
		if(listener != null)
			listener.setPositiveButton(dialog, 0);
	}
}
