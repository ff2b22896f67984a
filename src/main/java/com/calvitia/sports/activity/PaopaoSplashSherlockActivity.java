/*
 * Chooses the first screen at launch: UserServices.checkLogin decides between MainFragmentActivity
 * and LoginSherlockActivity. This activity does not call finish.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.os.Bundle;

import com.calvitia.sports.R;
import com.calvitia.sports.domain.user.UserServices;

public class PaopaoSplashSherlockActivity extends BaseSherlockActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// The login check runs synchronously in onCreate, after the login layout has been set.
		boolean isLoggedIn = UserServices.checkLogin(this);
		if(isLoggedIn){
			Intent i = new Intent(this, MainFragmentActivity.class);
			startActivity(i);
		}else{
			Intent i = new Intent(this, LoginSherlockActivity.class);
			startActivity(i);
		}
	}
}
