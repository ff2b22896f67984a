/*
 * Feeds location and timer broadcasts into the recording screen. Location broadcasts update the
 * distance fields and, only while the app is in the foreground, queue the new waypoint for
 * insertion on the UI thread; timer broadcasts update the time fields and refresh the display.
 */
package com.calvitia.sports.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvitia.sports.App;
import com.calvitia.sports.Waypoint;

class RecordingBroadcastReceiver extends BroadcastReceiver {
	
	final RecordingSherlockActivity activity;
	
	RecordingBroadcastReceiver(RecordingSherlockActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals("com.calvitia.sports.location_in_background")) {
			// Once recording has stopped, late broadcasts of either kind are ignored.
			if(activity.stopped) {
				return;
			}
			// Missing extras default to 0, and the doubles are narrowed to float.
			activity.distanceMeters = (float) intent.getDoubleExtra("distance", 0);
			activity.filledMeters = (float) intent.getDoubleExtra("distance_countdown", 0);
			if(!App.Instance().isApplicationBackground()) {
				// 程序不在后台时才处理位置点
				Waypoint wp = intent.getParcelableExtra("location");
				App.Instance().runOnUiThread(new InsertTrackPointTask(this, activity, wp));
			}
		} else if(action.equals("com.calvitia.sports.timer_in_background")) {
			if(activity.stopped) {
				return;
			}
			activity.elapsedSeconds = intent.getLongExtra("time", 0);
			activity.displayElapsedMs = intent.getLongExtra("time_countdown", 0);
			activity.updateDisplay();
		}
	}
}
