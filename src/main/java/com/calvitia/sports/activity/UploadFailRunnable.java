/*
 * After uploads give up, hides loading, clears the submitting flag so sending can be tried again,
 * and asks the user to check the network.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.App;
import com.calvitia.sports.R;

class UploadFailRunnable implements Runnable {
  final UploadResultRunnable task;

  UploadFailRunnable(UploadResultRunnable task) {
    this.task = task;
  }

  @Override public void run() {
    task.holder.activity.hideLoading();
    task.holder.activity.submitting = false;
    App.Instance().showToast(R.string.send_fail_checknet_tip);
  }
}
