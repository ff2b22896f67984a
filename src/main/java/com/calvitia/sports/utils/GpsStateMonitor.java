/*
 * Picks a GPS strength icon from a location's reported accuracy and sets it on an ImageView. It
 * uses one drawable set for the running screen and another for the pre-run screen, and both public
 * methods delegate to updateState with that flag fixed.
 */
package com.calvitia.sports.utils;

import android.location.Location;
import android.widget.ImageView;

import com.calvitia.sports.R;

/***
 * 用于显示gps信号的弱强度
 */
public class GpsStateMonitor {
	/***
	 * 跑步过程中更新其gps状态
	 * 
	 * @param imageView
	 * @param location
	 */
	public static void updateGpsStateOnRunning(ImageView imageView, Location location){
		updateState(imageView,location, true);
	}
		
	public static void updateGpsState(ImageView imageView, Location location){
		updateState(imageView,location, false);
	}
	
	private static void updateState(ImageView imageView, Location location, boolean IsRunning){
		int resid = R.drawable.running_gps_weak;
		// A missing location, or one with no accuracy, counts as weak.
		if (location == null || !location.hasAccuracy()) {
			if(IsRunning){
				resid = R.drawable.running_gps_weak;
			}else{
				resid = R.drawable.runningstart_gps_weak;
			}
			imageView.setImageDrawable(imageView.getContext().getResources()
					.getDrawable(resid));
		} else {
			LogUtils.d("GpsStateMonitor", "location.getAccuracy()="+location.getAccuracy());
			// Accuracy is a radius in metres, so smaller is better: under 20 is strong, 20 to
			// under 70 is general (35 gives general), and 70 or more is weak.
			if (location.getAccuracy() < 20) {
				if(IsRunning){
					resid= R.drawable.running_gps_strong;
				}else{
					resid= R.drawable.runningstart_gps_strong;
				}
			} else if (location.getAccuracy() < 70) {
				if(IsRunning){
					resid= R.drawable.running_gps_general;
				}else{
					resid= R.drawable.runningstart_gps_general;
				}
			} else {
				if(IsRunning){
					resid= R.drawable.running_gps_weak;
				}else{
					resid= R.drawable.runningstart_gps_weak;
				}
			}
			imageView.setImageDrawable(imageView.getContext().getResources()
					.getDrawable(resid));
		}
		
	}
}
