/*
 * Multi-pick click handler. It blocks new selections once the maximum is reached, opens the camera
 * for the camera entry at position 0, and otherwise toggles the tapped item and refreshes the OK
 * button.
 */
package com.calvitia.sports.activity;

import android.view.View;
import android.widget.AdapterView;

import com.calvitia.sports.App;

import java.io.File;

class GallerySelectItemClickListener implements AdapterView.OnItemClickListener {
  final CustomGalleryActivity activity;

  GallerySelectItemClickListener(CustomGalleryActivity activity) {
    this.activity = activity;
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    int selectCount = activity.galleryAdapter.getSelectedItems().size();
    // Already selected items pass this check so they can still be deselected at the limit. The
    // toast shows the maximum less paoPaoPhotoCount; for example, a maximum of 9 with 3 such
    // photos shows 6.
    if (!activity.galleryAdapter.getItem(position).isSeleted && selectCount >= CustomGalleryActivity.maxSelectCount) {
      App.Instance().showToast("最多可以选择" + (CustomGalleryActivity.maxSelectCount - activity.paoPaoPhotoCount) + "张图片");
      return;
    }

    if (position == 0 && activity.hasCameraEntry) {
      File file = new File(CustomGalleryActivity.takePhotoTempPath);
      if (file.exists()) {
        file.delete();
      }

      activity.requestCameraPermission();
    } else {
      activity.galleryAdapter.changeSelection(view, position);
      if (activity.okButton != null) {
        activity.updateOkButton();
      }
    }
  }
}
