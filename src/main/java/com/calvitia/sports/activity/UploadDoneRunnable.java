package com.calvitia.sports.activity;

/**
 * Runs on the UI thread after the last upload and hands the collected lists and the first path to
 * publishDaily.
 */
class UploadDoneRunnable implements Runnable {
  final UploadResultRunnable task;

  UploadDoneRunnable(UploadResultRunnable task) {
    this.task = task;
  }

  @Override public void run() {
    task.holder.activity.publishDaily(task.holder.selectedList, task.holder.pictures, task.holder.paths[0]);
  }
}
