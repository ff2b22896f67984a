/*
 * Per-file callback that drives a sequential multi-file upload. Each successful file is recorded
 * and starts the next upload or reports overall success, while a failure ends the chain by
 * notifying failure.
 */
package com.calvitia.sports.manager;

import com.alibaba.fastjson.JSONObject;

class ImageUploadCallback implements com.upyun.block.api.c.a {

  final UpYunImageUploader.ImageUploadTask uploader;
  final String path;

  ImageUploadCallback(UpYunImageUploader.ImageUploadTask uploader, String path) {
    this.uploader = uploader;
    this.path = path;
  }

  @Override
  public void result(boolean isComplete, String result, String error) {

    JSONObject obj = UpYunUploadManager.parseResult(result);

    // Success needs three things: the upload completed, the response parsed, and its code field
    // equals 200.
    if (isComplete && obj != null && obj.getIntValue("code") == 200) {

      uploader.addResult(this.path);

      if (uploader.hasMoreFiles()) {
        uploader.startUpload(false);
      } else {
        uploader.notifySuccess();
      }
    } else {
      uploader.notifyFailure();
    }

  }
}
