/*
 * Single-pick click handler for the gallery grid. Position 0 opens the camera when the grid has a
 * camera entry; any other position passes that image's path on.
 */
package com.calvitia.sports.activity;

import android.view.View;
import android.widget.AdapterView;

import com.calvitia.sports.utils.FileLogger;
import com.calvitia.sports.widget.CustomGallery;

import java.io.File;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
  final CustomGalleryActivity activity;

  GalleryItemClickListener(CustomGalleryActivity activity) {
    this.activity = activity;
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Any earlier photo at the temp path is deleted before the permission request, so the camera
    // writes its capture to an empty location.
    if (position == 0 && activity.hasCameraEntry) {
      File file = new File(CustomGalleryActivity.takePhotoTempPath);
      if (file.exists()) {
        file.delete();
      }

      activity.requestCameraPermission();
    } else {
      // Any other position picks that image (returned, or cropped first) after logging its path.
      CustomGallery item = activity.galleryAdapter.getItem(position);
      FileLogger.log(activity, "log", "imagePath=" + item.imagePath, true);
      activity.startCropOrReturn(item.imagePath);
    }
  }
}
