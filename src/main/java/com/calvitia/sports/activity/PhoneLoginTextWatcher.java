/*
 * Enables the send-code button only while the phone field holds exactly 11 characters and no
 * countdown is running; 10 or 12 characters, or any length while sending is true, disable it.
 */
package com.calvitia.sports.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneLoginTextWatcher implements TextWatcher {
	
	final PhoneLoginRegisterBaseActivity activity;
	
	PhoneLoginTextWatcher(PhoneLoginRegisterBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(s.length() == 11 && !activity.sending) {
			activity.sendCodeButton.setEnabled(true);
		} else {
			activity.sendCodeButton.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
