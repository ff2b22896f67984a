/*
 * Item tap handler for the system single-choice dialog: it stores the index in
 * DialogUtils.selectedIndex, even with no listener, then forwards the index; the dialog stays
 * open.
 */
package com.calvitia.sports.dialog;

import android.content.DialogInterface;

import com.calvitia.sports.dialog.DialogUtils.SingleChoiceListener;

final class SingleChoiceClickListener implements DialogInterface.OnClickListener {
	final SingleChoiceListener singleChoiceListener;
	
	SingleChoiceClickListener(SingleChoiceListener singleChoiceListener){
		this.singleChoiceListener = singleChoiceListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		DialogUtils.selectedIndex = which;
        if(singleChoiceListener != null){
			singleChoiceListener.setSingleChoiceItems(dialog, which);
		}
	}
}
