/*
 * Queries images for the given photo list on the calling thread and adds them to the adapter, then
 * posts the change notification to the UI thread.
 */
package com.calvitia.sports.activity;

import android.util.Log;

import java.util.List;

class LoadGalleryRunnable implements Runnable {
  final CustomGalleryActivity activity;
  final List photos;

  LoadGalleryRunnable(CustomGalleryActivity activity, List photos) {
    this.activity = activity;
    this.photos = photos;
  }

  @Override public void run() {
    Log.d("", "queryImages");
    activity.galleryAdapter.addAll(activity.queryImages(photos));
    activity.runOnUiThread(new GalleryNotifyRunnable(this));
  }
}
