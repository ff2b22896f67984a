/*
 * Negative button of the system list dialog: it forwards the click to the PositiveListener with
 * the button's which value and, only when that listener exists, resets DialogUtils.selectedIndex
 * to 0 afterwards.
 */
package com.calvitia.sports.dialog;

import android.content.DialogInterface;

import com.calvitia.sports.dialog.DialogUtils.PositiveListener;

final class NegativeButtonClickListener implements DialogInterface.OnClickListener {
	final PositiveListener positiveListener;
	
	NegativeButtonClickListener(PositiveListener positiveListener){
		this.positiveListener=positiveListener;
    }
	
    @Override
    public void onClick(DialogInterface dialog, int which) {  
        if(positiveListener != null){
        	positiveListener.setPositiveButton(dialog,which);
        	DialogUtils.selectedIndex=0;
		}
    }  

}
