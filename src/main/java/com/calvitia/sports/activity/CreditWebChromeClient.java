/*
 * Forwards each page title that the credit web view reports to the activity's onPageTitleReceived
 * handler.
 */
package com.calvitia.sports.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CreditWebChromeClient extends WebChromeClient {
  final CreditActivity activity;

  CreditWebChromeClient(CreditActivity activity) {
    this.activity = activity;
  }

  @Override public void onReceivedTitle(WebView view, String title) {
    activity.onPageTitleReceived(view, title);
  }
}
