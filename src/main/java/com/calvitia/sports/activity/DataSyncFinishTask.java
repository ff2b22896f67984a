/*
 * Timer task that stops both sync animations and then opens a screen. If the sync helper says the
 * profile needs completing, it opens the profile completion screen, otherwise the main screen. It
 * then finishes the sync activity.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;

import com.calvitia.sports.passport.SyncHelper;

import java.util.TimerTask;

class DataSyncFinishTask extends TimerTask {
  final DataSycActivity activity;

  DataSyncFinishTask(DataSycActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    // Unlike the start runnable, this has no null checks, so both animated views must exist by the
    // time the task runs.
    AnimationDrawable drawable = (AnimationDrawable) activity.runningManView.getBackground();
    drawable.stop();
    activity.runningWayView.stopAnim();
    if (SyncHelper.isNeedReCompleteUserProfile()) {
      Intent i = new Intent(activity, CompleteUserProfileActivity.class);
      activity.startActivity(i);
    } else {
      activity.startActivity(new Intent(activity, MainActivity.class));
    }
    activity.finish();
  }
}
