/*
 * Confirms the picker: it records the tap, adds every item selected in the adapter to the shared
 * GalleryManager, and finishes with RESULT_OK and no data, so the picks travel through the manager
 * rather than the result intent.
 */
package com.calvitia.sports.activity;

import android.app.Activity;
import android.view.View;

import com.calvitia.sports.event.AnalyticsTracker;
import com.calvitia.sports.manager.GalleryManager;

class GalleryConfirmClickListener implements View.OnClickListener {
  final CustomGalleryActivity activity;

  GalleryConfirmClickListener(CustomGalleryActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    AnalyticsTracker.RunningSelectImageCompleteClicked();
    GalleryManager.getInstance().addAll(activity.galleryAdapter.getSelectedItems());
    activity.setResult(Activity.RESULT_OK, null);
    activity.finish();
  }
}
