/*
 * Activity that does nothing beyond the base class's onCreate and sets no layout.
 */
package com.calvitia.sports.activity;

import android.os.Bundle;

public class SplashLoginActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
