/*
 * Runs the screen for an indoor run. It broadcasts start, pause, resume and stop commands, keeps
 * the run's status in preferences, and shows the distance, time, pace and count held in fields
 * this class never assigns itself. onCreate either starts a fresh run or rejoins one whose stored
 * status is not 0, and both paths register dataReceiver for the two background actions. The start
 * button's own text carries the pause or resume state. stopRun ends the run through finishRun,
 * which opens either the track detail or the main screen.
 */
package com.calvitia.sports.running;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvitia.sports.App;
import com.calvitia.sports.DaoSession;
import com.calvitia.sports.R;
import com.calvitia.sports.record.RecordManager;
import com.calvitia.sports.Track;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.activity.MainActivity;
import com.calvitia.sports.activity.RecordingSherlockActivity;
import com.calvitia.sports.activity.TrackDetailSherlockActivity;
import com.calvitia.sports.event.AnalyticsTracker;
import com.calvitia.sports.click.DebouncedClickListener;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.manager.TrackManager;
import com.calvitia.sports.speech.SpeechHelper;
import com.calvitia.sports.speech.TtsResourceHelper;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.FileLogger;
import com.calvitia.sports.utils.PrefUtils;
import com.calvitia.sports.utils.SportsTextFormatter;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.views.RunningTipsToast;
import com.calvitia.sports.widget.LongPressButton;
import com.calvitia.sports.widget.NoIconTipDialog;
import com.calvitia.sports.widget.RoundProgressBar;

import java.text.DecimalFormat;

public class RunningIndoorActivity extends BaseActivity {

	/**
	 * Handed to the shared TrackManager instance in onCreate and cleared in onDestroy.
	 */
	private DaoSession daoSession;
	private TrackManager trackRecorder;
	/**
	 * Created with the field, so it is never null; registered in registerReceivers and
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver dataReceiver = new RunningDataReceiver(this);
	private TextView titleView;
	private TextView element1View;
	private TextView element2View;
	private TextView element3View;
	private TextView element4View;
	private TextView element1UnitView;
	private TextView element2UnitView;
	private TextView element3UnitView;
	private TextView element4UnitView;
	private TextView distanceView;
	private TextView timeView;
	private TextView paceView;
	private TextView countView;
	private TextView distanceLabel;
	private TextView timeLabel;
	private TextView paceLabel;
	private TextView calorieLabel;
	private Button startButton;
	private Button stopButton;
	private LongPressButton unlockButton;
	private ImageView lockIcon;
	RoundProgressBar unlockProgressBar;
	RunningTipsToast toast;
	private ImageView completeIcon;
	/**
	 * Run totals read by updateDisplay and speakSummary. distance is in metres, since it is
	 * divided by 1000 for the kilometre label.
	 */
	float distance;
	long elapsedTime;
	long count;
	/**
	 * Seconds per kilometre from the last updateDisplay; it stays 0 until the first update, and
	 * speakSummary speaks this cached value.
	 */
	private long pace = 0;
	/**
	 * Override values for the time and distance display; updateDisplay decides how their sign is
	 * shown.
	 */
	long forcedTime;
	float forcedDistance;
	
	/**
	 * Rebuilt on every stop request by showStopDialog.
	 */
	NoIconTipDialog confirmDialog;

	/**
	 * The recorder receives the DAO session before doNewRecord can run in the rejoin branch.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_running_indoor);
		daoSession = DatabaseManager.getDaoSessionInstance(this);
		trackRecorder = TrackManager.getInstance();
		trackRecorder.setDaoSession(daoSession);
		initViews();
		// Status 0, which finishRun leaves behind, means no run is active, so a new one is
		// started. Any other status rejoins a run, and a new track record is opened only while the
		// new-running flag is still set.
		if (PrefUtils.getRunningStatus(this) == 0) {
			startRunning();
		} else {
			if (PrefUtils.isNewRunning(this)) {
				trackRecorder.doNewRecord();
			}
			registerReceivers();
		}
	}
	
	private void initViews() {
		// The hint toast is built on the application context and placed at the bottom, raised by
		// the height of the unlock frame.
		toast = new RunningTipsToast(App.Instance().getApplicationContext());
		toast.setGravity(Gravity.BOTTOM, 0, getResources()
				.getDimensionPixelSize(
						R.dimen.activity_recording_btn_unlock_frame_height));
		toast.setContent(R.string.tip_long_press_unlock);
		toast.setDuration(0);

		titleView = (TextView) findViewById(R.id.tv_title);
		element1View = (TextView) findViewById(R.id.tv_running_element1);
		element2View = (TextView) findViewById(R.id.tv_running_element2);
		element3View = (TextView) findViewById(R.id.tv_running_element3);
		element4View = (TextView) findViewById(R.id.tv_running_element4);
		element1UnitView = (TextView) findViewById(R.id.tv_running_element1_unit);
		element2UnitView = (TextView) findViewById(R.id.tv_running_element2_unit);
		element3UnitView = (TextView) findViewById(R.id.tv_running_element3_unit);
		element4UnitView = (TextView) findViewById(R.id.tv_running_element4_unit);
		completeIcon = (ImageView) findViewById(R.id.iv_complete);
		// Must run after the four value and unit views are found, because it assigns them to the
		// distance, time and pace roles.
		setupTrainingLabels();

		lockIcon = (ImageView) findViewById(R.id.iv_lock);
		unlockProgressBar = (RoundProgressBar) findViewById(R.id.roundProgressBarUnlock);
		unlockButton = (LongPressButton) findViewById(R.id.btn_unlock);
		startButton = (Button) findViewById(R.id.btn_start);
		stopButton = (Button) findViewById(R.id.btn_stop);

		// Each button gets its own listener instance, and all of them dispatch on the view id.
		lockIcon.setOnClickListener(new ButtonClickListener());
		startButton.setOnClickListener(new ButtonClickListener());
		stopButton.setOnClickListener(new ButtonClickListener());

		unlockButton.setProgressListener(new IndoorLongPressListener(this));
		updateTitle();
	}

	/**
	 * The new-running flag is set before registerReceivers, so the start command carries
	 * subcommand 1; registerReceivers then clears the flag.
	 */
	private void startRunning() {
		FileLogger.d(this, RecordingSherlockActivity.class.getSimpleName(),
				"onClickStart");
		PrefUtils.setRecordIsNewRunning(RunningIndoorActivity.this, true);
		PrefUtils.setRunningStatus(RunningIndoorActivity.this, 1);
		registerReceivers();
	}
	
	/**
	 * Plan types 0 and 1 show distance, time and pace in slots 1 to 3. Type 2 moves time to slot
	 * 1, and type 3 puts pace first and distance third. Slot 4 always holds the count under the
	 * calorie label. Only types 0 to 3 assign the three roles.
	 */
	private void setupTrainingLabels() {
		switch (RunningSettings.getInstance().getTrainingPlanType()) {
		case 0:
		case 1:
			distanceView = element1View;
			distanceLabel = element1UnitView;
			timeView = element2View;
			timeLabel = element2UnitView;
			paceView = element3View;
			paceLabel = element3UnitView;
			break;
		case 2:
			timeView = element1View;
			timeLabel = element1UnitView;
			distanceView = element2View;
			distanceLabel = element2UnitView;
			paceView = element3View;
			paceLabel = element3UnitView;
			break;
		case 3:
			paceView = element1View;
			paceLabel = element1UnitView;
			timeView = element2View;
			timeLabel = element2UnitView;
			distanceView = element3View;
			distanceLabel = element3UnitView;
			break;

		default:
			break;
		}
		countView = element4View;
		calorieLabel = element4UnitView;
		distanceView.setText("0.00");
		timeView.setText("00:00");
		paceView.setText("--");
		countView.setText("0");
		distanceLabel.setText("全程距离(公里)");
		timeLabel.setText("时长");
		paceLabel.setText("配速：分钟/公里");
		calorieLabel.setText("消耗：大卡");
	}

	/**
	 * For plan types above 0, the plan's value string is prepended to the type name, so a value V
	 * with type 2 gives V followed by 时间训练. Type 0 shows its name alone.
	 */
	private void updateTitle() {
		String title = "";
		int planType = RunningSettings.getInstance().getTrainingPlanType();
		switch (planType) {
		case 0:
			title = "跑步进行中";
			break;
		case 1:
			title = "距离训练";
			break;
		case 2:
			title = "时间训练";
			break;
		case 3:
			title = "配速训练";
			break;

		default:
			break;
		}
		if (planType > 0) {
			title = RunningSettings.getInstance()
					.getTrainingPlanTypeValue() + title;
		}

		titleView.setText(title);
	}

	@Override
	public void onBackPressed() {
		// With no active run, back leaves for the main screen. During a run the task is only moved
		// to the background, so the activity and its receiver stay alive.
		if (PrefUtils.getRunningStatus(this) == 0) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		} else {
			moveTaskToBack(true);
		}
	}

	@Override
	public void onDestroy() {
		// Pairs with registerReceivers, which onCreate reaches through either branch.
		if (daoSession != null) {
			daoSession.clear();
		}
		if (dataReceiver != null) {
			unregisterReceiver(dataReceiver);
		}
		super.onDestroy();
	}

	private void onStopRequested() {
		// Short runs are reported to analytics before the dialog appears, whether or not the user
		// then confirms.
		boolean isEnough = isDistanceEnough();
		if (!isEnough) {
			AnalyticsTracker.RunningShortDistance();
		}
		showStopDialog(isEnough);
	}

	private void showStopDialog(boolean isEnough) {
		// The dialog is built on every request, so its text and the isEnough given to the
		// confirm listener match the current distance.
		confirmDialog = null;
		if (confirmDialog == null) {
			confirmDialog = new NoIconTipDialog(this);
			if (isEnough) {
				confirmDialog.setContent(R.string.tip_runing_complete);
			} else {
				confirmDialog.setContent(R.string.tip_runing_too_short);
			}
			confirmDialog.setPositiveButton("确认结束",
					new IndoorStopConfirmListener(this, isEnough));
			confirmDialog.setNegativeButton("继续跑步",
					new IndoorDialogDismissListener(this));
		}

		confirmDialog.show();
	}

	/**
	 * Reads the track before the stop command is broadcast, and writes status 3 around the
	 * broadcast and then 0, so onBackPressed and a later onCreate see no active run. A run over
	 * 100 metres with a track gets a spoken summary and the detail screen. Anything else,
	 * including a null track, goes to giveupTrack and back to the main screen.
	 */
	private void finishRun(boolean isEnough) {
		Track track = trackRecorder.getRecordingTrack();
		PrefUtils.setRunningStatus(this, 3);
		sendCommand(3, -1, "");
		PrefUtils.setRunningStatus(this, 0);
		if (isEnough && track != null) {
			speakSummary();
			Intent intent = new Intent(this,
					TrackDetailSherlockActivity.class);
			intent.putExtra("bundle_track_detail_type", 1);
			intent.putExtra("TRACK", track);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			this.startActivity(intent);
			finish();
		} else {
			trackRecorder.giveupTrack(track);
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			this.startActivity(intent);
			finish();
		}
	}

	/**
	 * Distance is spoken in kilometres with two decimals, e.g. 1234 m gives 1.234 and "1.23"; zero
	 * or negative distance stays "0".
	 */
	private void speakSummary() {
		String distanceStr = "0";
		if (distance > 0) {
			DecimalFormat df = new DecimalFormat("#0.00");
			distanceStr = df.format(distance / 1000);
		}
		String timeStr = TimeUtils.formatElapsedTimeForTTS(elapsedTime);
		String paceStr = TimeUtils.formatSpeedPaceForTTS(pace);
		SpeechHelper.getInstance().speek(
				TtsResourceHelper
						.getRunningEndCopywriting(distanceStr, timeStr,
								paceStr));
	}

	/**
	 * Not private, unlike finishRun, so code outside the class can end the run; the stop click is
	 * recorded before finishing.
	 */
	final void stopRun(boolean isEnough) {
		AnalyticsTracker.RunningStopClicked();
		finishRun(isEnough);
	}

	/**
	 * Distance must exceed 100 metres; exactly 100 counts as too short.
	 */
	private boolean isDistanceEnough() {
		return distance > 100;
	}
	
	/**
	 * Stores status 1, clears the new-run flag and broadcasts command 1 with subcommand 2, unlike
	 * the 1 or 0 that registerReceivers sends on start.
	 */
	private void resumeRun() {
		lockIcon.setVisibility(View.VISIBLE);
		PrefUtils.setRunningStatus(this, 1);
		PrefUtils.setRecordIsNewRunning(this, false);
		sendCommand(1, 2, "");
		// ButtonClickListener reads this text to choose pause or resume on the next click.
		startButton.setText("暂停");
		SpeechHelper.getInstance().speek("运动继续");
	}
	/**
	 * Hides the lock icon so the screen cannot be locked while paused, stores status 2 and
	 * broadcasts command 2.
	 */
	private void pauseRun() {
		lockIcon.setVisibility(View.GONE);
		PrefUtils.setRunningStatus(this, 2);
		sendCommand(2, -1, "");
		startButton.setText("继续");
		SpeechHelper.getInstance().speek("运动暂停");
	}

	/**
	 * Subscribes dataReceiver to the location and timer broadcasts, resets RecordManager, then
	 * sends the start command with the user id as extra. The subcommand is read from the
	 * new-running flag before that flag is cleared below: 1 for a new run, 0 for a rejoined one.
	 */
	private void registerReceivers() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.calvitia.sports.location_in_background");
		filter.addAction("com.calvitia.sports.timer_in_background");
		registerReceiver(dataReceiver, filter);

		RecordManager.getInstance().resetToInit(getApplicationContext());
		sendCommand(1, PrefUtils.isNewRunning(this) ? 1 : 0, "" + UserManager2.getUserId());
		PrefUtils.setRunningStatus(this, 1);
		PrefUtils.setRecordIsNewRunning(this, false);
	}

	/**
	 * Below 0.1 m, pace is fixed at 3600 so the division never uses a near-zero distance.
	 * Otherwise, e.g. 450 s over 1500 m gives 1000*450/1500 = 300 s per km, truncated to whole
	 * seconds by the long cast.
	 */
	final void updateDisplay() {
		if (this.distance <= 0.1f) {
			this.pace = 3600; // 秒
		} else {
			this.pace = (long) ((1000 * elapsedTime) / distance); // 一公里所用秒数
		}
		paceView.setText(TimeUtils.formatSpeedPace(this.pace, false));
		// forcedTime above 0 replaces the live clock. Below 0, the live clock is shown and
		// completeIcon is revealed once. At 0, only the live time is shown. Distance follows the
		// same rule with forcedDistance.
		if (forcedTime > 0) {
			timeView.setText(TimeUtils.formatElapsedTime(forcedTime));
		} else {
			timeView.setText(TimeUtils.formatElapsedTime(this.elapsedTime));
			if (forcedTime < 0 && !completeIcon.isShown()) {
				completeIcon.setVisibility(View.VISIBLE);
			}
		}
		if (forcedDistance > 0) {
			SportsTextFormatter.setDefaultDistanceText(distanceView, forcedDistance / 1000.00f);
		} else {
			SportsTextFormatter.setDefaultDistanceText(distanceView, this.distance / 1000.00f);
			if (forcedDistance < 0 && !completeIcon.isShown()) {
				completeIcon.setVisibility(View.VISIBLE);
			}
		}
		countView.setText(String.valueOf(this.count));
	}

	/**
	 * Swaps the unlock frame in for the button row, hides the lock icon and stores the lock state
	 * in preferences; unlockScreen reverses each step.
	 */
	private void lockScreen() {
		((FrameLayout) unlockButton.getParent()).setVisibility(View.VISIBLE);
		((LinearLayout) startButton.getParent()).setVisibility(View.GONE);
		lockIcon.setVisibility(View.GONE);
		PrefUtils.setIsRunningLock(this, true);
	}
	
	/**
	 * Left non-private, unlike lockScreen, so it can be called from outside this class.
	 */
	final void unlockScreen() {
		((FrameLayout) unlockButton.getParent()).setVisibility(View.GONE);
		((LinearLayout) startButton.getParent()).setVisibility(View.VISIBLE);
		lockIcon.setVisibility(View.VISIBLE);
		PrefUtils.setIsRunningLock(this, false);
	}

	/**
	 * Broadcasts a running command carrying status, substatus and extra; a null extra is sent as
	 * an empty string.
	 */
	private void sendCommand(final int cmd, final int subCmd,
			final String extra) {
		Intent cmdIntent = new Intent();
		cmdIntent.setAction("com.calvitia.sports.running.cmd");
		cmdIntent.putExtra("running_status", cmd);
		cmdIntent.putExtra("running_substatus", subCmd);
		cmdIntent.putExtra("running_extra", extra == null ? ""
				: extra);
		sendBroadcast(cmdIntent);
	}
	
	private class ButtonClickListener extends DebouncedClickListener {
		@Override
		public void onNoDoubleClick(View v) {
			switch (v.getId()) {
			case R.id.iv_lock:
				lockScreen();
				break;
			case R.id.btn_start:
				Button button = (Button) v;
				// 暂停 on the button means the run is going, so the click pauses it; any other text
				// resumes.
				if ("暂停".equals(button.getText())) {
					pauseRun();
				}else {
					resumeRun();
				}
				break;
			case R.id.btn_stop:
				onStopRequested();
				break;
			default:
				break;
			}
		}
	}
}
