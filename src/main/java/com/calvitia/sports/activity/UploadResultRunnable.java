/*
 * Handles one image upload result. A success stores the uploaded directory and image size, then
 * starts the next upload, or schedules publishing after the last one. A failure retries while the
 * activity's imageIndex counter is below 5, and after that shows the failure on the UI thread.
 */
package com.calvitia.sports.activity;

import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.manager.UpYunUploadManager;
import com.calvitia.sports.utils.FileLogger;

class UploadResultRunnable implements Runnable {
  final ComposeUploadListener holder;
  final boolean isComplete;
  final String result;
  final String error;

  UploadResultRunnable(ComposeUploadListener holder, boolean isComplete, String result, String error) {
    this.holder = holder;
    this.isComplete = isComplete;
    this.result = result;
    this.error = error;
  }

  @Override public void run() {
    System.out.println("isComplete:" + isComplete + ";result:" + result + ";error:" + error);

    JSONObject jsonResult = UpYunUploadManager.parseResult(result);
    // Success needs the upload to be complete and a parsed result whose code is 200.
    if (isComplete && jsonResult != null && jsonResult.getIntValue("code") == 200) {
      // While pendingUpload is set, a success records nothing and starts nothing.
      if (!holder.activity.pendingUpload) {
        holder.pictures.add(holder.uploadDir);
        holder.selectedList.add(holder.activity.getImageSize(holder.title));
        // For example, with 3 paths, index 0 and 1 chain to the next upload; index 2 gives 3,
        // which ends the chain and publishes.
        int i = holder.index + 1;
        if (i < holder.paths.length) {
          holder.activity.uploadImages(holder.paths, holder.selectedList, holder.pictures, holder.paths[i], i);
        } else {
          holder.activity.runOnUiThread(new UploadDoneRunnable(this));
        }
      }
    } else {
      FileLogger.d(holder.activity, "ComposeActivity", "upload error p=" + holder.index);
      // The retry counter lives on the activity and is not reset here, so retries add up across
      // all images in the batch.
      if (holder.activity.imageIndex < 5) {
        holder.activity.imageIndex++;
        holder.activity.uploadImages(holder.paths, holder.selectedList, holder.pictures, holder.title, holder.index);
      } else {
        holder.activity.runOnUiThread(new UploadFailRunnable(this));
      }
    }
  }
}
