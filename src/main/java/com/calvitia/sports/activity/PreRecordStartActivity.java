/*
 * Shows GPS signal quality before a recording starts. onCreate requests GPS updates; each fix
 * stamps mLastGetLocationTime and sets the tip text and icon by accuracy. A background thread
 * posts a UI check every 5 seconds that turns the icon red when no fix has arrived for over 5
 * seconds. onDestroy stops both through updateTips and removeUpdates. Start saves the
 * record_state_is_start flag, prepares TTS and opens RecordingSherlockActivity, while cancel
 * returns to MainFragmentActivity; both finish this screen.
 */
package com.calvitia.sports.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.calvitia.sports.R;
import com.calvitia.sports.utils.EasySharedPreference;
import com.calvitia.sports.utils.GpsUtils;
import com.calvitia.sports.utils.MTTSUtils;
import com.calvitia.sports.utils.SoundPlayService;

public class PreRecordStartActivity extends BaseActivity{

	LocationListener locationListener;
	LocationManager locationManager;

	@InjectView(R.id.tv_gps_sign_tip)
	TextView mTvGpsSignTip;

	@InjectView(R.id.ll_buttons)
	LinearLayout mLlButtons;

	@InjectView(R.id.btn_cancel)
	Button mBtnCancel;

	@InjectView(R.id.iv_gps_sign)
	ImageView mIvGpsSign;

	@InjectView(R.id.btn_start)
	Button mBtnStart;

	/**
	 * Starts at 0, so the thread's first check sees a gap far above 5000 ms and shows the red weak
	 * state at once, until a fix arrives.
	 */
	private long mLastGetLocationTime;

	/**
	 * Cleared in onDestroy; the loop reads it once per pass, so the thread ends within about 5
	 * seconds afterwards.
	 */
	private boolean updateTips = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pre_record_start);
		ButterKnife.inject(this);

		locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		locationListener = new MyLocationListener();
		// Minimum interval of 2000 ms and minimum distance 0, so updates are not filtered by
		// movement.
		locationManager.requestLocationUpdates(
				LocationManager.GPS_PROVIDER, 2000, 0,
				locationListener);

		// Every 5 seconds, mark the signal as weak if no location has arrived since
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (updateTips) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if(System.currentTimeMillis() - mLastGetLocationTime > 5000){
								mTvGpsSignTip.setText("您的GPS信号较弱");
								mIvGpsSign.setImageResource(R.drawable.running_warning_gps_red);
							}
						}
					});

					try {
						// The sleep follows the posted check, spacing checks about 5 seconds
						// apart; an interrupt is only printed and the loop continues.
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
		
		// The dialog opens only when GPS is off; updates were already requested before this check.
		if (!GpsUtils.isGPSEnable(this)) {
			GpsUtils.showOpenGpsDialog(PreRecordStartActivity.this);
		}

	}




	private class MyLocationListener implements LocationListener {

		@Override
		public void onLocationChanged(Location location) {
			mLastGetLocationTime = System.currentTimeMillis();
			// Accuracy is in meters: 15 shows green and strong, 45 shows orange and weak, and 70
			// or more shows red; exactly 20 falls into the orange branch.
			if(location.getAccuracy() < 20){
				mTvGpsSignTip.setText("您的GPS信号较强");
				mIvGpsSign.setImageResource(R.drawable.running_warning_gps_green);
			}else if (location.getAccuracy() < 70){
				mTvGpsSignTip.setText("您的GPS信号较弱");
				mIvGpsSign.setImageResource(R.drawable.running_warning_gps_orange);
			}else{
				mTvGpsSignTip.setText("您的GPS信号较弱");
				mIvGpsSign.setImageResource(R.drawable.running_warning_gps_red);
			}
		}

		/**
		 * Provider and status changes are ignored, so only the 5-second timeout reacts to a lost
		 * signal.
		 */
		@Override
		public void onProviderDisabled(String provider) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}



	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		updateTips = false;
		// Stops the location callbacks registered in onCreate.
		locationManager.removeUpdates(locationListener);
	}

	@OnClick(R.id.btn_start)
	public void onClickStart(){
		Intent intent_startService = new Intent(this, SoundPlayService.class);
		intent_startService.putExtra("playStr", "activityStart");
		// The intent carries playStr "activityStart" for SoundPlayService.
		MTTSUtils.getInstance().prepareTTS(this, intent_startService);
		// commit writes the flag synchronously, before the recording screen is started.
		EasySharedPreference.getEditorInstance(this).putBoolean("record_state_is_start", true).commit();
		Intent intent = new Intent(this, RecordingSherlockActivity.class);
		startActivity(intent);
		finish();
	}

	@OnClick(R.id.btn_cancel)
	public void onClickCancel(){
		Intent intent = new Intent(this, MainFragmentActivity.class);
		startActivity(intent);
		finish();
	}	
}
