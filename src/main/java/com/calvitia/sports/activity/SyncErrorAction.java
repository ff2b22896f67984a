/*
 * On a sync error, shows an error message and hides both the done indicator and the progress bar.
 */
package com.calvitia.sports.activity;

import android.view.View;

import rx.functions.Action1;

class SyncErrorAction implements Action1<Throwable> {
  final DataSycActivity activity;

  SyncErrorAction(DataSycActivity activity) {
    this.activity = activity;
  }

  @Override public void call(Throwable cause) {
    activity.syncText.setText("同步数据出错");
    activity.syncDoneView.setVisibility(View.GONE);
    activity.progressBar.setVisibility(View.GONE);
  }
}
