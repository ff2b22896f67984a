/*
 * Turns a city-treasure broadcast into a system notification. onReceive filters on the action and
 * reads the activity id. The notification's tap intent is a broadcast of type 4 back to
 * NotificationReceiver, which opens the competition detail screen.
 */
package com.calvitia.sports.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvitia.sports.R;
import com.calvitia.sports.utils.PrefUtils;

/**
 * 本地推送广播接收器
 * 当前用于处理寻宝任务下发后的本地通知
 */
public class LocalPushReceiver extends BroadcastReceiver{
	
	// 通知ID
	public static final int notificationId = 10;
	
	// 寻宝任务通知
	public static String cityTreasureAction = "action_city_treasure";
	
	/**
	 * Created on the first notification and reused by later ones on this instance; only the
	 * content intent is replaced each time.
	 */
	private Notification.Builder builder;
	
	/**
	 * 广播Action
	 */
	@Override
	public void onReceive(Context context, Intent intent) {	

		if(cityTreasureAction.equals(intent.getAction())){
			int actId = intent.getIntExtra("activity_id", 0);
			showCityTreasureNotification(context, actId);
		}

	}
	
	/**
	 * 弹出寻宝任务通知
	 */
	private void showCityTreasureNotification(Context context, int actId) {
		if(builder == null){
			builder = new Notification.Builder(context)
			.setContentTitle("寻宝任务已下发")
			.setContentText("快来寻宝吧~~")
			.setSmallIcon(R.drawable.ic_stat_notify_recording);
		}
		// A missing or non-positive extra (the default is 0) falls back to the id stored in
		// preferences.
		if (actId <= 0){
			actId = PrefUtils.getSharedIntData(context, "activity_id");
		}
		builder.setContentIntent(NotificationReceiver.getCityTreasurePendingIntent(context, actId));
		Notification notification = builder.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.when = System.currentTimeMillis();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);        
		// The fixed id 10 makes each new notification replace the one already shown instead of
		// stacking.
		manager.notify(notificationId,notification);
		
	}

}
