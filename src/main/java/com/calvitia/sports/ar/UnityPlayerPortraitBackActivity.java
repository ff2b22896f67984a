/*
 * Shows a progress dialog, then forwards its own intent, extras included, to the player chosen by
 * the ar_type extra: 0 or missing means video, 1 means model and 3 means live, and any other value
 * leaves the intent's target unchanged. A fade transition follows, and PortraitBackDismissTask is
 * posted to run 3000 ms later.
 */
package com.calvitia.sports.ar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.dialog.ProgressDialogHelper;

public class UnityPlayerPortraitBackActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ProgressDialogHelper.showProgress(this);
		Intent intent = getIntent();
		int arType = intent.getIntExtra("ar_type", 0);
		if (arType == 0) {
			//视频
			intent.setClass(this, ARVideoPlayerActivity.class);
		} else if (arType == 1) {
			//模型
			intent.setClass(this, ARModelPlayerActivity.class);
		} else if(arType==3){
			//直播
			intent.setClass(this, ARLivePlayerActivity.class);
		}
		startActivity(intent);
		
		overridePendingTransition(R.anim.start_fade_in,R.anim.start_fade_out);
		
		new Handler().postDelayed(new PortraitBackDismissTask(this) ,3000);
	}
}
