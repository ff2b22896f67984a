/*
 * Lets the credit activity decide URL loading by returning its handleUrlOverride result; true
 * means the web view does not load the URL itself.
 */
package com.calvitia.sports.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CreditWebViewClient extends WebViewClient {
  final CreditActivity activity;

  CreditWebViewClient(CreditActivity activity) {
    this.activity = activity;
  }

  @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
    return activity.handleUrlOverride(view, url);
  }
}
