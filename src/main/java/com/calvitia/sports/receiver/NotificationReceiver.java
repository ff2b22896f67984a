/*
 * Routes taps on the app's notifications. Each static factory wraps a broadcast to this receiver,
 * carrying a type code and extras, in a PendingIntent. onReceive later reads the type and forwards
 * the same intent, extras included, to the matching activity. While isRecordingActive holds, every
 * tap opens the recording screen whatever its type.
 */
package com.calvitia.sports.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvitia.sports.activity.MainActivity;
import com.calvitia.sports.activity.RecordingSherlockActivity;
import com.calvitia.sports.competition.CompetitionOrientDetailActivity;
import com.calvitia.sports.rungroup.RunGroupOrgHomeActivity1;
import com.calvitia.sports.utils.PrefUtils;

public class NotificationReceiver extends BroadcastReceiver {	
	public static final String notificationAction = "com.calvitia.sports.receiver.NotificationReceiver";
	/**
	 * Shared by all factories and incremented before each use, so every PendingIntent gets its own
	 * request code; with FLAG_UPDATE_CURRENT a shared code would overwrite the extras of an
	 * earlier notification.
	 */
	public static int requestCodeCounter = 0;
	public static int typeRunning = 1;
	public static int typePedometer = 2;
	public static int typeRungroup = 3;
	public static int typeCityTreasure = 4;
	

	@Override
	public void onReceive(Context context, Intent intent) {
		
		// A missing type reads as 0, which matches no branch, so nothing opens unless recording is
		// active.
		int type = intent.getIntExtra("intent_broadcast_type", 0);
		if (type == typeRunning || isRecordingActive(context)) {
			// 进入runningActivity
			intent.setClass(context, RecordingSherlockActivity.class);
			// Needed because the start comes from a receiver context, which has no activity task
			// to join.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else if(type == typePedometer && !isRecordingActive(context)){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(context, MainActivity.class);
			context.startActivity(intent);
		} else if(type == typeRungroup && !isRecordingActive(context)){
			intent.setClass(context, RunGroupOrgHomeActivity1.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			
		} else if(type == typeCityTreasure && !isRecordingActive(context)){
			intent.setClass(context, CompetitionOrientDetailActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		

	}
	
	private boolean isRecordingActive(Context context){
		if (PrefUtils.getRunningStatus(context) == 2 || PrefUtils.getRunningStatus(context) == 1) {
			return true;
		}
		return false;
	}
	
	public static PendingIntent getRunningPendingIntent(Context context) {
		Intent intent = new Intent(notificationAction);
		intent.putExtra("intent_broadcast_type", typeRunning);
		// 根据 requestCode 决定 PendingIntent 是否是同一个
		PendingIntent pi = PendingIntent.getBroadcast(context, ++requestCodeCounter,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		return pi;
	}
	
	public static PendingIntent getPedometerPendingIntent(Context context){
		Intent intent = new Intent(notificationAction);
		intent.putExtra("intent_broadcast_type", typePedometer);
		// 根据 requestCode 决定 PendingIntent 是否是同一个
		PendingIntent pi = PendingIntent.getBroadcast(context, ++requestCodeCounter,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		return pi;
	}
	
	public static PendingIntent getRungroupRegisterPendingIntent(Context context, String union_code){
		Intent intent = new Intent(notificationAction);
		intent.putExtra("intent_broadcast_type", typeRungroup);
		intent.putExtra("org_code", union_code);
		// 根据 requestCode 决定 PendingIntent 是否是同一个
		PendingIntent pi = PendingIntent.getBroadcast(context, ++requestCodeCounter,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		return pi;
	}
	
	/**
	 * The activity id travels as an extra so that onReceive hands it on to the competition detail
	 * screen.
	 */
	public static PendingIntent getCityTreasurePendingIntent(Context context, int activity_id){
		Intent intent = new Intent(notificationAction);
		intent.putExtra("intent_broadcast_type", typeCityTreasure);
		intent.putExtra("activity_id", activity_id);
		PendingIntent pi = PendingIntent.getBroadcast(context, ++requestCodeCounter, 
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		return pi;
	}

}
