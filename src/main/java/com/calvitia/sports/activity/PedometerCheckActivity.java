/*
 * Runs a one-time check of whether the device can count steps. onCreate logs device and sensor
 * details, then registers for one of two sensors: the hardware step counter when the helper
 * reports type 1001, or the accelerometer, whose events go to a StepDetector. On the step-counter
 * path, the first reading posts a delayed runnable to the handler. A message with what 1 makes the
 * handler call saveSensorSettings(false) and show a good or bad result based on the stored sensor
 * type. The skip icon goes through a confirm dialog, and navigateNext picks the next screen from
 * entryMode and finishes.
 */
package com.calvitia.sports.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.passport.SyncHelper;
import com.calvitia.sports.pedometer.StepDetector;
import com.calvitia.sports.pedometer.PedometerServiceHelper;
import com.calvitia.sports.pedometer.StepListener;
import com.calvitia.sports.utils.FileLogger;
import com.calvitia.sports.utils.PrefUtils;
import com.calvitia.sports.widget.NoIconTipDialog;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Runs a one-off pedometer check. If sensorType is 1001 it listens to the hardware step counter;
 * otherwise it feeds accelerometer events into a StepDetector. The result is saved to prefs,
 * and the user then moves on.
 */
public class PedometerCheckActivity extends BaseActivity implements SensorEventListener, View.OnClickListener {
	/**
	 * Created on the first skip request and reused for every later one.
	 */
	NoIconTipDialog confirmDialog;
	private SensorManager sensorManager;
	/**
	 * The default is replaced in onCreate. Only 1001 is handled specially; every other value takes
	 * the accelerometer path.
	 */
	private int sensorType = 1000;
	/**
	 * Read by onSkipRequested, saveSensorSettings and onSensorChanged. While it is true,
	 * accelerometer events are no longer passed to the detector.
	 */
	boolean skipped = false;
	/**
	 * Comes from the intent extra, default 1. A value of 1 leads to the login screen; any other
	 * value leads to profile completion or the main screen.
	 */
	private int entryMode = 1;
	/**
	 * A value of 0 means no step-counter reading has been taken yet. A first reading of exactly 0
	 * leaves it at 0, so the next event schedules the check again.
	 */
	long firstReading = 0;
	private ImageView animImage;
	private ImageView statusImage;
	private Animation rotateAnim;
	private TextView hintText;
	private Button skipButton;
	private Button nextButton;
	/**
	 * Guards startDetectingOnce so the rotation starts at most once per activity.
	 */
	private boolean animationStarted = false;
	/**
	 * Only created on the accelerometer path; it stays null when the hardware step counter is
	 * used.
	 */
	private StepDetector stepCounter;
	
	/**
	 * Holds the activity weakly. onDestroy clears its queue so a delayed check cannot run after
	 * the screen is gone.
	 */
	PedometerCheckHandler handler = new PedometerCheckHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pedometer_check);
		initViews();
		entryMode = getIntent().getIntExtra("bundle_pedometer_check", 1);
		// The sensor type must be known before the listener is registered below, since it picks
		// the sensor.
		sensorType = PedometerServiceHelper.checkPedometerSensorType(this);
		sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
		//先将设备的一些信息写到文本记录
		String dumpInfo = "";
		dumpInfo += "Phone device:" + Build.DEVICE + "\r\n";
		dumpInfo += "Phone manufacturer:" + Build.MANUFACTURER  + "\r\n";
		dumpInfo += "Phone board:" + Build.BOARD  + "\r\n";
		dumpInfo += "Phone brand:" + Build.BRAND  + "\r\n";
		dumpInfo += "Phone hardware:" + Build.HARDWARE  + "\r\n";
		dumpInfo += "Phone model:" + Build.MODEL  + "\r\n";
		dumpInfo += "Phone product:" + Build.PRODUCT  + "\r\n";
		// Device and sensor dumps are written under the "Pedometer" tag before any listener is
		// registered.
		FileLogger.log(this, "Pedometer", dumpInfo, true);
		// Each sensor gets a 1-based index prefix; for example, the second sensor's block starts
		// with "2.".
		List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
		StringBuilder sb = new StringBuilder();
		int sequence = 1;
		for(Sensor s : sensors) {
			sb.append(sequence+ ".");
			sb.append("\tSensor Type - " + s.getType() + "\r\n");
			sb.append("\tSensor Name - " + s.getName() + "\r\n");
			sb.append("\tSensor Version - " + s.getVersion() + "\r\n");
			sb.append("\tSensor Vendor - " + s.getVendor() + "\r\n");
			sb.append("\tMaximum Range - " + s.getMaximumRange() + "\r\n");
			sb.append("\tMinimum Delay - " + s.getMinDelay() + "\r\n");
			sb.append("\tPower - " + s.getPower() + "\r\n");
			sb.append("\tResolution - " + s.getResolution() + "\r\n");
			sb.append("\r\n");
			sequence++;
		}
		FileLogger.log(this, "Pedometer", sb.toString(), true);
		if(sensorType == 1001) {
			// The four-argument overload's last parameter is the max report latency. A value of 0
			// asks for each step-counter event to be delivered without batching.
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER), SensorManager.SENSOR_DELAY_FASTEST, 0);
		} else {
			stepCounter = new StepDetector();
			// stepListener is a field initializer, so it is already set when onCreate runs, even
			// though it is declared at the end of the class.
			stepCounter.setStepListener(stepListener);
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
		}
	}
	
	/**
	 * The next button, skip button and spinner start hidden and are only shown once a result is
	 * known. The rotate animation is loaded from the application context.
	 */
	private void initViews() {
		((ImageView)findViewById(R.id.imageView1)).setOnClickListener(this);
		nextButton = (Button)findViewById(R.id.check_next);
		nextButton.setOnClickListener(this);
		nextButton.setVisibility(View.INVISIBLE);
		skipButton = (Button)findViewById(R.id.check_skip_btn);
		skipButton.setOnClickListener(this);
		skipButton.setVisibility(View.INVISIBLE);
		hintText = (TextView)findViewById(R.id.textView1);
		hintText.setText("请摇一摇你的手机，\n检测运动数据是否能够正确记录");
		statusImage = (ImageView)findViewById(R.id.imageView2);
		animImage = (ImageView)findViewById(R.id.imageView3);
		animImage.setVisibility(View.INVISIBLE);
		rotateAnim = AnimationUtils.loadAnimation(App.Instance().getApplicationContext(), R.anim.rotate);
	}
	
	@Override
	public void onClick(View v) {
		// Both buttons go straight to navigateNext without saving any settings; only imageView1
		// goes through the skip confirmation.
		switch(v.getId()) {
		case R.id.check_skip_btn:
		case R.id.check_next:
			navigateNext();
			break;
		case R.id.imageView1:
			onSkipRequested();
			break;
		}
	}
	
	
	 @Override
	public void onDestroy() {
		super.onDestroy();
		//unregister sensorevent listener
		if(sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
		// Removing all callbacks and messages drops a pending delayed check that would otherwise
		// touch the views after destroy.
		if(handler != null)
			handler.removeCallbacksAndMessages(null);
	}


	 /**
	  * 当用户选择【跳过】
	  */
	private void onSkipRequested() {
		// Once skipped, a further request saves with skipped = true and leaves without showing the
		// dialog again.
		if(skipped) {
			saveSensorSettings(true);
			navigateNext();
			return;
		}
		if(confirmDialog == null) {
			confirmDialog = new NoIconTipDialog(this);
			confirmDialog.setContent("跳过检测可能影响您的记步功能的正常使用");
			confirmDialog.setPositiveButton("确认跳过", new PedometerCheckConfirmListener(this));
			confirmDialog.setNegativeButton("继续检测", new PedometerCheckDismissListener(this));
		}
		confirmDialog.show();
	}
	
	
 	 /**
 	  * With the parameter true, type 1001 is stored as is, and any other type turns off the
 	  * pedometer and notification flags and stores 1002. With the parameter false, 1001 is kept
 	  * only if the field this.skipped is also true; otherwise it disables the same way. The
 	  * parameter shadows the field, so this.skipped reads the field.
 	  */
 	 void saveSensorSettings(boolean skipped) {
 		 if(skipped) {
 			 if(sensorType == 1001) {
 	 			 PrefUtils.setPedometerSensorType(this, sensorType);
 	 		 } else {
 	 			 //设置为关闭
 	 			PrefUtils.setSharedBooleanData(this, "pedometerOpen", false);
 	 			PrefUtils.setSharedBooleanData(this, "pedometer_notification_status", false);
 	 			PrefUtils.setPedometerSensorType(this, 1002);
 	 		 }
 		 } else {
 			 //如果未检测通过，会认为是不支持检测，所以要关闭
 			 if(sensorType == 1001 && this.skipped) {
 	 			 PrefUtils.setPedometerSensorType(this, sensorType);
 	 		 } else {
 	 			 	//设置为关闭
	 	 			PrefUtils.setSharedBooleanData(this, "pedometerOpen", false);
	 	 			PrefUtils.setSharedBooleanData(this, "pedometer_notification_status", false);
			 		PrefUtils.setPedometerSensorType(this, 1002);
 	 		 }
 		 }
	}

	/**
	 * Always calls finish() after starting the next screen, so back does not return to the check.
	 */
	final void navigateNext() {
		if(entryMode == 1) {
			Intent i = new Intent(this, LoginSherlockActivity.class);
			startActivity(i);
		} else {
			if(SyncHelper.isNeedReCompleteUserProfile()) {
				//用户的信息缺失，跳转到CompleteUserProfile
				Intent i = new Intent(this, CompleteUserProfileActivity.class);
				startActivity(i);
			} else {
				Intent i = new Intent(this, MainActivity.class);
				startActivity(i);
			}
		}
		finish();
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if(sensorType == 1001) {
			// The step counter reports a float. Values that are not below Integer.MAX_VALUE are
			// ignored before the cast.
			if(event.values[0] < Integer.MAX_VALUE) {
				long value = (long) event.values[0];
				// Only the first reading schedules the check; later readings just find
				// firstReading already non-zero.
				if(firstReading == 0) {
					firstReading = value;
					//evaluate the check 3 seconds after the first step counter reading
					handler.postDelayed(new PedometerCheckStartRunnable(this), 3000);
				}
			}
		} else {
			 // Guard before the type check, which dereferences event.sensor.
			 if(event.sensor == null) {
                 return;
             }

			 if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				 // Stops feeding the detector once the user has skipped.
				 if(stepCounter != null && !skipped) {
					 stepCounter.onSensorChanged(event);
				 }
			 }
		}
	}
	
	
	/**
	 * Same view changes as startDetectingOnce but without its guard, so each call restarts the
	 * animation.
	 */
	final void showDetecting() {
		hintText.setVisibility(View.INVISIBLE);
		animImage.setVisibility(View.VISIBLE);
		animImage.startAnimation(rotateAnim);
	}
	
	
	
	 final void startDetectingOnce() {
		 if(!animationStarted) {
			 animationStarted = true;
			 hintText.setVisibility(View.INVISIBLE);
			 animImage.setVisibility(View.VISIBLE);
			 animImage.startAnimation(rotateAnim);
		 }
	 }
	 
	 
	 /**
	  * A static nested class with a weak reference, so queued messages do not keep a destroyed
	  * activity alive.
	  */
	 static class PedometerCheckHandler extends Handler {
		 private WeakReference<PedometerCheckActivity> activityRef;

		 public PedometerCheckHandler(PedometerCheckActivity activity) {
			activityRef = new WeakReference<PedometerCheckActivity>(activity);
		}
		 @Override
		public void handleMessage(Message msg) {
			 PedometerCheckActivity activity = activityRef.get();
			// Ignores messages other than what 1, and any that arrive after the activity has been
			// collected.
			if(activity == null || msg.what != 1) {
				return ;
			}
			// Settings are saved before the stored type is read back below, so the screen reflects
			// what was just written.
			activity.saveSensorSettings(false);
			activity.animImage.clearAnimation();
			activity.animImage.setVisibility(View.INVISIBLE);
			activity.hintText.setVisibility(View.VISIBLE);
			// Type 1002 shows the bad icon and offers only skip. Any other stored type shows the
			// normal icon and offers only next.
			if(PrefUtils.getPedometerSensorType(activity) == 1002) {
				activity.statusImage.setBackgroundResource(R.drawable.pedometer_check_bad);
				activity.skipButton.setVisibility(View.VISIBLE);
				activity.nextButton.setVisibility(View.INVISIBLE);
				activity.hintText.setText("你的手机无法获取记步相关数据，\n请检查手机相关数据");
			} else {
				activity.statusImage.setBackgroundResource(R.drawable.pedometer_check_normal);
				activity.skipButton.setVisibility(View.INVISIBLE);
				activity.nextButton.setVisibility(View.VISIBLE);
				activity.hintText.setText("运动数据一切正常");
			}
		 }
	 }
	 
	 
	 private StepListener stepListener = new PedometerCheckStepListener(this);
}
