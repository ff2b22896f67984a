/*
 * Negative-button handler of the save-image dialog; it does nothing itself, since the AlertDialog
 * closes when a button is clicked.
 */
package com.calvitia.sports.activity;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	
	final ImageLongClickListener listener;
	
	CancelClickListener(ImageLongClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
