/*
 * Tells the gallery adapter its data changed; it runs on the UI thread after images load.
 */
package com.calvitia.sports.activity;

class GalleryNotifyRunnable implements Runnable {
  final LoadGalleryRunnable task;

  GalleryNotifyRunnable(LoadGalleryRunnable task) {
    this.task = task;
  }

  @Override public void run() {
    task.activity.galleryAdapter.notifyDataSetChanged();
  }
}
