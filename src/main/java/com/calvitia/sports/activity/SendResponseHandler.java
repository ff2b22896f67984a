/*
 * Handles the reply to posting a compose entry. On success it logs the share source, reads the new
 * post's id and share link from the JSON reply, and posts the share step to the UI thread. On
 * error it shows a toast and ends the submission.
 */
package com.calvitia.sports.activity;

import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.event.AnalyticsTracker;

import java.util.List;

class SendResponseHandler extends PaopaoResponseHandler {
  final ComposeActivity activity;
  final List imageUrls;
  final String content;
  final List thumbUrls;
  /**
   * sId and shareUrl are filled in onSuccess before SendSuccessRunnable reads them on the UI
   * thread.
   */
  long sId = 0;
  String shareUrl;

  SendResponseHandler(ComposeActivity activity, List imageUrls, String content, List thumbUrls) {
    this.activity = activity;
    this.imageUrls = imageUrls;
    this.content = content;
    this.thumbUrls = thumbUrls;
  }

  @Override public void onSuccess(BaseResponseInfo responseInfo) {
    // fromType 2 and 1 each pick a tracking event; other values fire none.
    if (activity.fromType == 2) {
      AnalyticsTracker.PersonalRecordDetailShareSendClicked();
    } else if (activity.fromType == 1) {
      AnalyticsTracker.RunningRecordShareClicked();
    }
    com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(responseInfo.getResponseString());
    sId = jsonObject.getJSONObject("response").getLong("SId");
    shareUrl = jsonObject.getJSONObject("response").getString("ShareURL");
    activity.runOnUiThread(new SendSuccessRunnable(this));
  }

  @Override public void onError(BaseResponseInfo responseInfo) {
    App.Instance().showToast(R.string.senddaily_fail_toast);
    activity.hideLoading();
    activity.submitting = false;
  }

  /**
   * Clearing submitting lets the compose screen accept another send.
   */
  @Override public void onFinish() {
    activity.hideLoading();
    activity.submitting = false;
  }
}
