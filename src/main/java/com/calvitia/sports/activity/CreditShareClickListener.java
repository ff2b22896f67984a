/*
 * When the share button is tapped, passes the share fields stored on the credit activity to the
 * credit listener; does nothing if no listener is set.
 */
package com.calvitia.sports.activity;

import android.view.View;

class CreditShareClickListener implements View.OnClickListener {
  final CreditActivity activity;

  CreditShareClickListener(CreditActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    if (CreditActivity.creditListener != null) {
      CreditActivity.creditListener.onShareClick(activity.webView, activity.shareTitle, activity.shareContent,
          activity.shareImage, activity.shareUrl);
    }
  }
}
