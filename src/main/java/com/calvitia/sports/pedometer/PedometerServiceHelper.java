/*
 * Static helpers for controlling the pedometer service and probing the device. Start paths require
 * a context, a logged-in user (id other than 0) and the pedometerOpen preference, which defaults
 * to true. Stopping sends the close broadcast and then stops the service. The close intent and
 * filter share one action string, so senders and receivers match. Sensor probing reports which
 * step source the device offers.
 */
package com.calvitia.sports.pedometer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.text.TextUtils;

import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.PrefUtils;

import java.util.List;

public class PedometerServiceHelper {

	private static String closeAction = "com.calvitia.sports.pedometerrecord.CloseService";

	/**
	 * 检查计步服务的状态，如果未运行，尝试再次启动
	 */
	public static void checkOrRestartPedometerService(Context context) {
		// Also returns when the service is already running, so this only starts a stopped service.
		if (context == null || UserManager2.getUserId(context) == 0
				|| !PrefUtils.getSharedBooleanDataDefaultTrue(context, "pedometerOpen")
				|| AppUtils.isServiceRunning(context, "com.calvitia.sports.pedometer.PedometerService"))
			return;

		// Failures from startService are printed and swallowed, so callers never see them.
		try {
			Intent intent = new Intent(context, PedometerService.class);
			context.startService(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the check above, this starts the service even when it already runs, which delivers
	 * another start command to it.
	 */
	public static void startPedometerService(Context context) {
		if (context == null || UserManager2.getUserId(context) == 0
				|| !PrefUtils.getSharedBooleanDataDefaultTrue(context, "pedometerOpen"))
			return;

		try {
			Intent intent = new Intent(context, PedometerService.class);
			context.startService(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void stopPedometerService(Context context) {
		if (context == null)
			return;

		// Receivers registered with getCloseServiceFilter get the close broadcast; stopService
		// then stops the service itself.
		Intent intent = getCloseBrodecastIntent();
		context.sendBroadcast(intent);
		Intent serviceIntent = new Intent(context, PedometerService.class);
		context.stopService(serviceIntent);
	}

	public static void cancelPedometerNotification(Context context) {
		// Returning when the service is not running avoids starting it just to cancel its
		// notification.
		if (context == null || !AppUtils.isServiceRunning(context, "com.calvitia.sports.pedometer.PedometerService"))
			return;

		Intent intent = new Intent(context, PedometerService.class);
		// The cancel request travels as an action extra on a start intent to the running service.
		intent.putExtra("action", "cancel_notification");
		context.startService(intent);

	}

	/**
	 * Returns 1001 for a step counter sensor, 1002 for an accelerometer and
	 * 1000 when neither is available.
	 */
	@SuppressLint("InlinedApi")
	public static int checkPedometerSensorType(Context context) {
		if (context == null)
			return 1000;

		int sdkInvoker = Build.VERSION.SDK_INT;
		SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// supported since 4.4
		if (sdkInvoker >= Build.VERSION_CODES.KITKAT) {
			// A step counter is reported only if the sensor is listed and the package manager also
			// reports the step counter feature; otherwise the accelerometer is tried.
			List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_STEP_COUNTER);
			if (sensorList.size() >= 1) {
				if (isKitkatWithStepSensor(context))
					return 1001;
			}
		}

		List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
		if (sensorList.size() >= 1)
			return 1002;

		return 1000;
	}

	public static boolean isKitkatWithStepSensor(Context context) {
		int sdkInvoker = Build.VERSION.SDK_INT;
		PackageManager packageManager = context.getPackageManager();
		// Require at least Android KitKat
		if (sdkInvoker < Build.VERSION_CODES.KITKAT)
			return false;
		// Check that the device supports the step counter sensor
		return packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER);
	}

	public static boolean isInSpecialPhoneBand() {
		// True only for one device name paired with one manufacturer, both compared ignoring case.
		return Build.DEVICE.equalsIgnoreCase("msm8974sfo_lte")
				&& Build.MANUFACTURER.equalsIgnoreCase("smartisan");
	}

	/**
	 * 本地APP判断是否存在
	 */
	public static boolean isAppInstalled(String packageName, Context context) {
		if (context == null || TextUtils.isEmpty(packageName))
			return false;
		PackageManager pm = context.getPackageManager();
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed,
			// which maps to false.
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return true;
	}

	public static Intent getCloseBrodecastIntent() {
		return new Intent(closeAction);
	}

	public static IntentFilter getCloseServiceFilter() {
		return new IntentFilter(closeAction);
	}

}
