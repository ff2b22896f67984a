/*
 * Phone login screen: it reuses the base class's layout, code request and submit flow, adds a
 * button that opens registration, and keeps the code type at 0 so that submitting logs in.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calvitia.sports.R;

public class PhoneLoginActivity extends PhoneLoginRegisterBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Runs after super.onCreate has set the content view, so the register button can be found.
		initViews();
	}
	
	private void initViews(){
		initHeadBarRes(View.VISIBLE, R.string.title_phone_login,View.GONE);
		
		findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//jump to PhoneRegisterActivity
				openRegister();
				
			}
		});
		
		this.setCheckCodeType(0);
	}

	final void openRegister() {
		startActivity(new Intent(PhoneLoginActivity.this,PhoneRegisterActivity.class));
	}
}
