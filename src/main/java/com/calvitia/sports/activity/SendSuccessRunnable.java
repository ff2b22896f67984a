/*
 * Shows a success toast, then asks the compose activity to share the new post. It passes whether
 * exactly one image was sent, the share link, the content, the input text stripped of HTML tags,
 * the image and thumbnail URL arrays, and the post id.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.App;
import com.calvitia.sports.utils.AppUtils;

class SendSuccessRunnable implements Runnable {
  final SendResponseHandler handler;

  SendSuccessRunnable(SendResponseHandler handler) {
    this.handler = handler;
  }

  @Override public void run() {
    App.Instance().showToast("发送成功");

    handler.activity.share(handler.imageUrls.size() == 1,
        handler.shareUrl,
        handler.content,
        AppUtils.delHTMLTag(handler.activity.inputText.getText().toString()),
        (String[]) handler.imageUrls.toArray(new String[0]),
        (String[]) handler.thumbUrls.toArray(new String[0]),
        handler.sId);
  }
}
