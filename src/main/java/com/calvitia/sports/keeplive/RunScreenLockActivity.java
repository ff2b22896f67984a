/*
 * Shows a running session's distance, time and pace above the lock screen and lets the user swipe
 * it away. onCreate lets the window show over the keyguard, assigns the three stat slots by
 * training plan type, registers LockScreenReceiver for the location and timer broadcasts, and
 * starts RecordTrackService. The receiver writes distance, elapsedSeconds, countdownSeconds and
 * distanceCountdown, and refreshDisplay turns those fields into text. On every resume the activity
 * either closes itself, for running status 0 or 3, or reloads the unfinished track from the
 * database. Dragging or flinging upward moves mainView, and a slide that goes far enough animates
 * it off screen and finishes the activity.
 */
package com.calvitia.sports.keeplive;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvitia.sports.DaoSession;
import com.calvitia.sports.R;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.Waypoint;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.record.RecordTrackService;
import com.calvitia.sports.running.RunningSettings;
import com.calvitia.sports.utils.PrefUtils;
import com.calvitia.sports.utils.ScreenUtils;
import com.calvitia.sports.utils.SportsTextFormatter;
import com.calvitia.sports.utils.TimeUtils;

import java.util.Locale;

public class RunScreenLockActivity extends BaseActivity {

	private TextView element1Text;
	private TextView element2Text;
	private TextView element3Text;
	private TextView element1UnitText;
	private TextView element2UnitText;
	private TextView element3UnitText;
	private TextView distanceText;
	private TextView elapsedText;
	private TextView paceText;
	private TextView distanceUnitText;
	private TextView elapsedUnitText;
	private TextView paceUnitText;
	private ImageView completeIcon;
	/**
	 * Package-visible so that LocationUpdateRunnable can change its image.
	 */
	ImageView gpsIcon;
	private TextView stateText;

	/**
	 * The panel that the gestures and the slide animator move vertically; a Y of 0 is its resting
	 * position.
	 */
	View mainView;
	private View gestureView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		initContentView(R.layout.activity_run_screen_lock, true);
		initViews();
		registerLocationReceiver();
        Intent intent = new Intent(this, RecordTrackService.class);
        intent.putExtra("isFromScreenLock", true);
        startService(intent);
	}

	private void initViews() {
		element1Text = (TextView) findViewById(R.id.tv_running_element1);
		element2Text = (TextView) findViewById(R.id.tv_running_element2);
		element3Text = (TextView) findViewById(R.id.tv_running_element3);
		element1UnitText = (TextView) findViewById(R.id.tv_running_element1_unit);
		element2UnitText = (TextView) findViewById(R.id.tv_running_element2_unit);
		element3UnitText = (TextView) findViewById(R.id.tv_running_element3_unit);
		completeIcon = (ImageView) findViewById(R.id.iv_complete);
		bindTrainingViews();
		gpsIcon = (ImageView) findViewById(R.id.iv_gpsstate);
		stateText = (TextView) findViewById(R.id.tv_run_state);
		mainView = findViewById(R.id.main_view);
		gestureView = findViewById(R.id.view_gesture);
		// Two fifths of the screen height, negated. On a 1920-px screen this is 2 * (-384) = -768,
		// so onScroll dismisses once the panel is dragged 768 px above rest.
		dismissThreshold = 2.0f * (-ScreenUtils.getScreenHeight(this) / 5.0f);
		gestureDetector = new GestureDetector(this, new SlideGestureListener());
		// Being clickable makes the view take the whole touch sequence even when the detector
		// reports a DOWN as unhandled, so MOVE and UP events still reach the listener.
		gestureView.setClickable(true);
		gestureView.setOnTouchListener(touchListener);
		// For indoor running the LinearLayout that holds the GPS icon is hidden; otherwise it is
		// shown.
		if(RunningSettings.getInstance().isInDoorRunning()){
			((LinearLayout)gpsIcon.getParent()).setVisibility(View.GONE);
		} else {
			((LinearLayout)gpsIcon.getParent()).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Plan types 0 and 1 put distance in the first slot, type 2 puts elapsed time first, and type
	 * 3 puts pace first. The type must match one of these cases, because the lines after the
	 * switch use all six fields.
	 */
	private void bindTrainingViews() {
		switch (RunningSettings.getInstance().getTrainingPlanType()) {
			case 0:
			case 1:
				this.distanceText = this.element1Text;
				this.distanceUnitText = this.element1UnitText;
				this.elapsedText = this.element2Text;
				this.elapsedUnitText = this.element2UnitText;
				this.paceText = this.element3Text;
				this.paceUnitText = this.element3UnitText;
				break;
			case 2:
				this.elapsedText = this.element1Text;
				this.elapsedUnitText = this.element1UnitText;

				this.distanceText = this.element2Text;
				this.distanceUnitText = this.element2UnitText;

				this.paceText = this.element3Text;
				this.paceUnitText = this.element3UnitText;
				break;
			case 3:
				this.paceText = this.element1Text;
				this.paceUnitText = this.element1UnitText;

				this.elapsedText = this.element2Text;
				this.elapsedUnitText = this.element2UnitText;

				this.distanceText = this.element3Text;
				this.distanceUnitText = this.element3UnitText;
				break;
		}
		// Placeholders stay until the first refreshDisplay. The labels read total distance (km),
		// duration, and pace in minutes per km.
		this.distanceText.setText("0.00");
		this.elapsedText.setText("00:00");
		this.paceText.setText("--");
		this.distanceUnitText.setText("全程距离(公里)");
		this.elapsedUnitText.setText("时长");
		this.paceUnitText.setText("配速：分钟/公里");
	}

	private void registerLocationReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.calvitia.sports.location_in_background");
        intentFilter.addAction("com.calvitia.sports.timer_in_background");
        // Registered in onCreate and unregistered in onDestroy, so broadcasts keep updating the
        // fields while the activity is paused.
        registerReceiver(receiver, intentFilter);
	}

	@Override
	public void onBackPressed() {
		//不响应返回键
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling the superclass, so the activity's default key handling
		// never runs for any key.
		return false;
	}

	@Override
	public void onDestroy() {
		if(receiver != null){
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
        if(PrefUtils.getRunningStatus(this) == 0 || PrefUtils.getRunningStatus(this) == 3){
            finish();
        }else {
            // Reloads the stored totals so the display matches the database on each return, and
            // does not rely only on broadcasts.
            loadTrackData();
            if(PrefUtils.getRunningStatus(this) == 2){
                stateText.setVisibility(View.VISIBLE);
            }else {
                stateText.setVisibility(View.GONE);
            }
        }
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The new intent is not passed to setIntent, so getIntent keeps returning the one that
		// started the activity.
		super.onNewIntent(intent);
	}

	/**
	 * Treated as metres: refreshDisplay divides it by 1000 for the kilometre label.
	 */
	float distance = 0;
	private long paceSeconds = 0;
	long elapsedSeconds = 0;
	long countdownSeconds;
	float distanceCountdown;//还剩下的距离

	/**
	 * Pace is seconds per kilometre, 1000 * elapsed / distance. For example, 600 s over 2000 m
	 * gives 300 s, a 5:00 pace. A distance of 0.1 or less uses a fixed 3600 instead, which avoids
	 * dividing by zero or by a tiny value.
	 */
	final void refreshDisplay() {
		if(distance <= 0.1f) {
			paceSeconds = 60*60;
		} else{
			paceSeconds = (long) (1000*elapsedSeconds / distance);
		}
		paceText.setText(TimeUtils.formatSpeedPace(paceSeconds, false));

		// A positive countdown shows the time left. Zero shows elapsed time. A negative countdown
		// shows elapsed time and also reveals the complete icon, only if it is not already shown.
		if(countdownSeconds > 0) {
			elapsedText.setText(TimeUtils.formatElapsedTime(countdownSeconds));
		} else {
			elapsedText.setText(TimeUtils.formatElapsedTime(elapsedSeconds));
			if(countdownSeconds < 0 && !completeIcon.isShown()) {
				completeIcon.setVisibility(View.VISIBLE);
			}
		}

		Log.e("TAG", "mDistanceCountDown："+distanceCountdown + ", mDistance："+distance);

		// Distance follows the same rule: positive shows what remains, zero shows the total, and
		// negative shows the total plus the complete icon.
		if(distanceCountdown > 0) {
			SportsTextFormatter.setDefaultDistanceText(distanceText,
					distanceCountdown / 1000f);
		} else {
			SportsTextFormatter.setDefaultDistanceText(distanceText,
					distance / 1000f);
			if(distanceCountdown < 0 && !completeIcon.isShown()) {
				completeIcon.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * A null location or a latitude within 1e-6 of zero gets state4. Otherwise accuracy below 20
	 * gets state1, below 70 gets state2, and anything else gets state3. For example, an accuracy
	 * of 45 picks state2.
	 */
	static void updateGpsIcon(ImageView gpsStateIcon, Waypoint location) {
		if (location == null
				|| (Math.abs(location.getLatitude()) <= 1e-06 && Math.abs(location
						.getLatitude()) <= 1e-06)) {
			int gpsState = R.drawable.lockscreen_gps_state4;
			Drawable drawable = gpsStateIcon.getContext().getResources()
					.getDrawable(gpsState);
			gpsStateIcon.setImageDrawable(drawable);
		} else {
			int gpsState;
			if (location.getAccuracy() < 20) {
				gpsState = R.drawable.lockscreen_gps_state1;
			} else if (location.getAccuracy() < 70f) {
				gpsState = R.drawable.lockscreen_gps_state2;
			} else {
				gpsState = R.drawable.lockscreen_gps_state3;
			}
			Drawable drawable = gpsStateIcon.getContext().getResources()
					.getDrawable(gpsState);
			gpsStateIcon.setImageDrawable(drawable);
		}
	}

	/**
	 * Created along with the activity object, so it already exists when onCreate registers it.
	 */
	private BroadcastReceiver receiver = new LockScreenReceiver(this);

	/**
	 * Queries TRACK rows whose isFinished column is 0 and takes the distance and total time from
	 * the first row. With no row the current values stay. Exceptions are printed and swallowed,
	 * and refreshDisplay still runs whenever a DAO session exists.
	 */
	private void loadTrackData() {
		DaoSession daoSession = DatabaseManager.getDaoSessionInstance(this);
		if (daoSession != null) {
			SQLiteDatabase db = daoSession.getTrackDao().getDatabase();
			String sql = String.format(Locale.US,
					"select %s as distance, %s as seconds from %s where %s= %d",
					TrackDao.Properties.distance.columnName, TrackDao.Properties.totalTime.columnName,
					"TRACK", TrackDao.Properties.isFinished.columnName,
                    Integer.valueOf(0));
			try {
				Cursor cursor = db.rawQuery(sql, null);
				if (cursor != null && cursor.moveToFirst()) {
					distance = cursor.getFloat(cursor.getColumnIndex("distance"));
					elapsedSeconds = cursor.getLong(cursor.getColumnIndex("seconds"));
				}
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			refreshDisplay();
		}
	}

	//滑动部分
	private float dismissThreshold;
	/**
	 * Base Y for the drag offset. It is captured when a scroll interrupts a running animation and
	 * stays 0 otherwise.
	 */
	private int scrollStartY;
	/**
	 * Set once the slide-away begins, and never cleared. After that both gesture callbacks stop
	 * moving the panel.
	 */
	private boolean dismissed = false;
	GestureDetector gestureDetector;
	/**
	 * The animation in progress. A scroll sets it to null when it cancels it, and the touch
	 * listener uses null to decide whether to snap back on finger lift.
	 */
	ValueAnimator slideAnimator;

	/**
	 * Animates the panel's Y from startYVal to minus the screen height when dismissing, or to 0 to
	 * snap back. Only the dismiss path hides gestureView and attaches SlideEndListener to finish
	 * the activity.
	 */
	final void slideView(boolean dismiss, int startYVal) {
		int endY = dismiss ? -ScreenUtils.getScreenHeight(this) : 0;
		slideAnimator = ValueAnimator.ofInt(startYVal, endY);
		slideAnimator.addUpdateListener(new SlideUpdateListener(this));
		if (dismiss) {
			int duration = (int) ((ScreenUtils.getScreenHeight(this) + mainView.getY()) / 4);
			slideAnimator.setDuration(duration);
			gestureView.setVisibility(View.GONE);
			slideAnimator.addListener(new SlideEndListener(this));
		}
		// The duration in milliseconds equals the distance above rest. A Y of -250 gives 250 ms,
		// and a panel below rest gives a negative value, which is replaced by 300.
		int duration = (int) -mainView.getY();
		if (duration < 0) {
			duration = 300;
		}
		slideAnimator.setDuration(duration);
		slideAnimator.setInterpolator(new DecelerateInterpolator());
		slideAnimator.start();
	}

	View.OnTouchListener touchListener = new ScreenLockTouchListener(this);

	/**
	 * Only upward motion counts. Downward or zero movement is consumed without moving the panel.
	 */
	private class SlideGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			if (!dismissed) {
				if (e2.getY() - e1.getY() >= 0) {
					return true;
				}

				// A fling dismisses only when it moves more than 250 px upward at a vertical speed
				// above 1200 px/s. For example, 300 px at 1500 px/s dismisses, while 300 px at 800
				// px/s snaps back.
				if (e1.getY() - e2.getY() > 250 && Math.abs(velocityY) > 1200) {
					dismissed = true;
					slideView(true, (int) mainView.getY());
				} else {
					slideView(false, (int) mainView.getY());
				}
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distX,
				float distY) {
			if (!dismissed) {
				if (e2.getY() - e1.getY() >= 0) {
					return true;
				}

				// A new scroll cancels any running animation and rebases the drag on the panel's
				// current Y, so the panel does not jump.
				if (slideAnimator != null) {
					slideAnimator.cancel();
					slideAnimator = null;
					scrollStartY = (int) mainView.getY();
				}
				// Starting from 0, a 500-px upward finger movement puts the panel at -500. Passing
				// dismissThreshold then starts the slide-away.
				mainView.setY(scrollStartY + e2.getY() - e1.getY());
				if (mainView.getY() < dismissThreshold) {
					dismissed = true;
					slideView(true, (int) mainView.getY());
				}
			}
			return true;
		}

	}
}
