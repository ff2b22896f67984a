/*
 * Debounced confirm handler for layout dialogs: it closes the dialog first, then, if a listener
 * was given, reports the confirm with empty text because these dialogs have no input field.
 */
package com.calvitia.sports.dialog;

import android.app.Dialog;
import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;
import com.calvitia.sports.dialog.DialogUtils.ConfirmListener;

final class ConfirmNoDoubleClickListener extends DebouncedClickListener{
	
	final Dialog mDialog;
	final ConfirmListener mConfirmListener;

	ConfirmNoDoubleClickListener(Dialog dialog,ConfirmListener comformcListener) {
		this.mDialog = dialog;
		this.mConfirmListener = comformcListener;
	}

	@Override
	public void onNoDoubleClick(View view){
		mDialog.dismiss();
		if(mConfirmListener != null){
			mConfirmListener.setComformButton(mDialog, "");
		}
	}
}
