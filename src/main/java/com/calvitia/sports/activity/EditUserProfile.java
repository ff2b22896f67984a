/*
 * Activity that only runs the base onCreate and sets no content view.
 */
package com.calvitia.sports.activity;

import android.app.Activity;
import android.os.Bundle;

public class EditUserProfile extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
