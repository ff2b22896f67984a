/*
 * Sets up the shared phone login and register screen for registration: after the base onCreate, it
 * sets the head bar title, hides the footer register button, relabels the commit button and sets
 * check-code type 1.
 */
package com.calvitia.sports.activity;

import android.os.Bundle;
import android.view.View;

import com.calvitia.sports.R;

public class PhoneRegisterActivity extends PhoneLoginRegisterBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		// head
		initHeadBarRes(View.VISIBLE, R.string.title_phone_register,
				View.GONE);
		
		// footer
		findViewById(R.id.btn_register).setVisibility(View.GONE);
		commitButton.setText("立即注册");
		
		setCheckCodeType(1);
	}
}
