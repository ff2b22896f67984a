/*
 * Positive-button action of the user-not-found dialog raised by PhoneLoginCallback; it opens
 * PhoneRegisterActivity and leaves the login screen open beneath it.
 */
package com.calvitia.sports.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.calvitia.sports.dialog.DialogUtils;

class RegisterDialogListener implements DialogUtils.PositiveListener {
	
	final PhoneLoginCallback callback;
	
	RegisterDialogListener(PhoneLoginCallback callback) {
		this.callback = callback;
	}

	/**
	 *     跳转到注册页面
	 */
	@Override
	public void setPositiveButton(DialogInterface dialog, int which) {
		callback.activity.startActivity(new Intent(callback.activity.getApplicationContext(), PhoneRegisterActivity.class));
	}
}
