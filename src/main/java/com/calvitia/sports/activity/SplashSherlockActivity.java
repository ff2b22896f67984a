/*
 * Routes the user at launch. It shows the login layout, then checks for a saved login. If one is
 * found it starts the main screen; otherwise it starts the login screen.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.os.Bundle;

import com.calvitia.sports.R;
import com.calvitia.sports.domain.user.UserServices;

/**
 *
 * 启动页面
 *
 */
public class SplashSherlockActivity extends BaseSherlockActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        boolean isLoggedIn = UserServices.checkLogin(this);
        if (isLoggedIn) {
            startActivity(new Intent(this, MainFragmentActivity.class));
        } else {
            startActivity(new Intent(this, LoginSherlockActivity.class));
        }
    }

}
