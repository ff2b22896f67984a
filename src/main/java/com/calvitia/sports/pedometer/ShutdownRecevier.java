/*
 * Reacts to a broadcast by marking the running status and stopping the pedometer through
 * PedometerServiceHelper.
 */
package com.calvitia.sports.pedometer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvitia.sports.utils.PrefUtils;

public class ShutdownRecevier extends BroadcastReceiver {

	/**
	 * 关机时将运行状态设为关机，并停止计步服务
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
        // Status 3 is one of the two values under which PedometerService still shows its step
        // notification.
        PrefUtils.setRunningStatus(context, 3);
        PedometerServiceHelper.stopPedometerService(context);
	}

}
