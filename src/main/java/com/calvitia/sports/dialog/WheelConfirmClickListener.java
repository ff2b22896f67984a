/*
 * Confirm-button handler for wheel dialogs: dismisses, then, if a listener was given, passes it
 * the wheel's current position and selected item.
 */
package com.calvitia.sports.dialog;

import android.app.Dialog;
import android.view.View;

import com.wx.wheelview.widget.WheelView;

final class WheelConfirmClickListener implements View.OnClickListener {
	final Dialog dialog;
	final WheelView.b listener;
	final WheelView wheelView;
	WheelConfirmClickListener(Dialog dialog, WheelView.b listener, WheelView wheelView){
		this.dialog=dialog;
		this.listener=listener;
		this.wheelView=wheelView;
	}
	@Override
	public void onClick(View v) {
		// Dismiss comes first, so the dialog closes even without a listener.
		dialog.dismiss();
		if(listener!=null){
			listener.onItemSelected(wheelView.getCurrentPosition(), wheelView.getSelectionItem());
		}
	}
}
