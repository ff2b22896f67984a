package com.calvitia.sports.activity;

import android.app.ActionBar;

import com.actionbarsherlock.internal.view.menu.MenuItemWrapper;
import com.actionbarsherlock.internal.view.menu.MenuWrapper;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * Keeps everything from BaseActivity and adds the action bar screens: the window's action bar
 * (these screens use a theme that has one) and the options menu handed over in
 * ActionBarSherlock's menu types.
 */
public class BaseSherlockActivity extends BaseActivity {

	public ActionBar getSupportActionBar() {
		return getActionBar();
	}

	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		return onCreateOptionsMenu(new MenuWrapper(menu));
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		return onOptionsItemSelected(new MenuItemWrapper(item)) || super.onOptionsItemSelected(item);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}
}
