/*
 * Shows a four-page intro pager with a page indicator and a start button that begins hidden. The
 * page-change listener is given the page count. On click, a logged-in user simply closes the
 * guide. Otherwise the guide flag is cleared and the user goes to the pedometer check or the login
 * screen.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.calvitia.sports.R;
import com.calvitia.sports.guide.ImagePagerFragmentAdapter;
import com.calvitia.sports.passport.SyncHelper;
import com.calvitia.sports.utils.PrefUtils;
import com.calvitia.sports.views.CirclePageIndicator;

public class GuideActivity extends BaseActivity implements View.OnClickListener
 {
	
	ImageButton startButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_circle_pager);
		initPager();
		
		// Logged-in users get a back-style image with no background.
		if (SyncHelper.checkLogin(this)) {//已经登录过
			startButton.setImageResource(R.drawable.selector_btn_guide_back);
			startButton.setBackground(null);
		}
	}
	
	private void initPager() {
		int[] resBg = { R.drawable.boot_01_bg, R.drawable.boot_02_bg,
				R.drawable.boot_03_bg,  R.drawable.boot_04_bg };
		
		int[] resContent = { R.drawable.icon_guide_text1, R.drawable.icon_guide_text2,
				R.drawable.icon_guide_text3,  R.drawable.icon_guide_text4 };
		// 4 here, passed to the page listener.
		final int size = resBg.length;
		ImagePagerFragmentAdapter adapter = new ImagePagerFragmentAdapter(
				getSupportFragmentManager());
		adapter.setResBg(resBg, resContent);

		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		startButton = (ImageButton) findViewById(R.id.tv_start);
		startButton.setOnClickListener(this);
		startButton.setVisibility(View.INVISIBLE);
		ViewPager mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(adapter);
		// Keeps one page on each side of the current page alive.
		mPager.setOffscreenPageLimit(1);
		indicator.setViewPager(mPager);
		indicator.setOnPageChangeListener(new GuidePageChangeListener(this, size));
	}

	@Override
	public void onClick(View v) {
		if (SyncHelper.checkLogin(this)) {//已经登录过
			finish();
		} else {
			// Cleared before navigating, so the guide is not required on the next launch.
			PrefUtils.setIsNeedGuide(this, false);
			if (PrefUtils.isNeedCheckPedometerSensor(this)) {
				Intent intent = new Intent(this, PedometerCheckActivity.class);
				// The pedometer check screen receives 1 under this key.
				intent.putExtra("bundle_pedometer_check", 1);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, LoginSherlockActivity.class);
				startActivity(intent);
			}
			finish();
		}
	}
	
}
