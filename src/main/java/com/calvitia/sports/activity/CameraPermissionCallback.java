/*
 * Receives the result of a camera permission request: when granted it launches the system camera
 * to save its photo at the gallery's temp path, otherwise it shows a toast asking for the
 * permission.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.calvitia.sports.App;

import java.io.File;

import rx.functions.Action1;

class CameraPermissionCallback implements Action1<Boolean> {
  final CustomGalleryActivity activity;

  CameraPermissionCallback(CustomGalleryActivity activity) {
    this.activity = activity;
  }

  @Override public void call(Boolean granted) {
    if (granted) {
      Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(CustomGalleryActivity.takePhotoTempPath)));
      intent.putExtra("orientation", 0);
      // Request code 2 marks this capture when the result comes back to the gallery activity.
      activity.startActivityForResult(intent, 2);
    } else {
      App.Instance().showToast("需要开启相机权限");
    }
  }
}
