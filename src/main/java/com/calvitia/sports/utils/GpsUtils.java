/*
 * Checks whether the GPS provider is enabled. When needed it offers a dialog that leads to the
 * system location settings, or shows a toast when the device lacks GPS hardware.
 */
package com.calvitia.sports.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.widget.Toast;

public class GpsUtils {
	public static boolean isGPSEnable(Activity activity) {
		// 用来获得当前位置的Location，如果isProviderEnabled返回false，则此时getLastKnownLocation方法会返回的是null
		LocationManager locationManger = (LocationManager) activity
				.getSystemService(Context.LOCATION_SERVICE);

		// 从GPS获取最近的定位信息
		locationManger.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		// The result reflects only whether the provider is switched on, not whether a fix exists.
		boolean gpsEnable = locationManger
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		return gpsEnable;
	}

	public static void showOpenGpsDialog(final Activity activity) {
		PackageManager pm = activity.getPackageManager();
		// 检查卫星定位功能是否支持
		boolean permission = pm
				.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
		if (permission) {
			new AlertDialog.Builder(activity).setTitle("提示").setMessage("我需要开启GPS才可以工作哦").setPositiveButton("现在开启",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Uses request code 0, so the return from settings reaches the
							// activity's onActivityResult with requestCode 0.
							activity.startActivityForResult(new Intent(
									android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
						}

					}).setNeutralButton("放弃", new DialogInterface.OnClickListener() {
						// Empty handler; pressing the button only dismisses the dialog.
						public void onClick(DialogInterface dialog, int which) {

						}
					}).show();
		} else {
			Toast.makeText(activity, "抱歉，您的手机没有GPS芯片，无法使用记录功能！",
					Toast.LENGTH_LONG).show();
		}
	}
}
