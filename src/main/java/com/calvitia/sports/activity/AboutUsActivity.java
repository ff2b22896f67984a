/*
 * Shows the about screen: sets the action-bar title, inflates the layout, injects the version
 * label and fills it with "V" plus the value from Utils.getVersion.
 */
package com.calvitia.sports.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calvitia.sports.R;
import com.calvitia.sports.utils.Utils;

public class AboutUsActivity extends BaseSherlockActivity {

	@InjectView(R.id.tv_version)
	TextView mTvVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle("关于我们");
		
		setContentView(R.layout.activity_about);
		
		// Must follow setContentView so that tv_version exists when ButterKnife looks it up.
		ButterKnife.inject(this);
		
		mTvVersion.setText("V" + Utils.getVersion(this));
		
	}

}
