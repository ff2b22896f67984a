/*
 * Keeps the bind screen's send-code button enabled only for an 11-character phone field while
 * sending is false; the check runs on each text change, so typing during a countdown leaves it
 * disabled.
 */
package com.calvitia.sports.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneNumBindTextWatcher implements TextWatcher {
	
	final PhoneNumBindActivity activity;
	
	PhoneNumBindTextWatcher(PhoneNumBindActivity activity) {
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
