/*
 * Starts the sync screen's animations: the running figure's frame animation and the path view's
 * animation, centred on a marker view's position.
 */
package com.calvitia.sports.activity;

import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;

import com.calvitia.sports.utils.ScreenUtils;

class DataSyncAnimRunnable implements Runnable {
  final DataSycActivity activity;

  DataSyncAnimRunnable(DataSycActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    if (activity.runningManView != null) {
      // The background must be an AnimationDrawable, or this cast fails.
      AnimationDrawable drawable = (AnimationDrawable) activity.runningManView.getBackground();
      drawable.start();
    }
    if (activity.runningWayView != null) {
      int[] loc = new int[2];
      // Screen coordinates include the status bar, so its height is taken off y. For example, a
      // marker at screen y 300 with a 75-pixel bar becomes 225.
      activity.pointView.getLocationOnScreen(loc);
      Point center = new Point();
      loc[1] -= ScreenUtils.getStatusBarHeight(activity);
      center.set(loc[0], loc[1]);
      activity.runningWayView.setCenterPoint(center);
      activity.runningWayView.startAnim();
    }
  }
}
