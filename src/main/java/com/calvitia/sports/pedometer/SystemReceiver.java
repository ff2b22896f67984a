/*
 * Starts the pedometer service through PedometerServiceHelper for any broadcast it receives,
 * ignoring the intent's contents.
 */
package com.calvitia.sports.pedometer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SystemReceiver extends BroadcastReceiver {

	/**
	 * 启动计步服务
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		PedometerServiceHelper.startPedometerService(context);

	}

}
