/*
 * Exposes login, copy-code and local-refresh methods to page JavaScript. Each checks that the
 * static credit listener exists, then posts a runnable to the web view so the listener runs on the
 * view's thread rather than the JavaScript bridge thread.
 */
package com.calvitia.sports.activity;

import android.webkit.JavascriptInterface;

class CreditJsBridge {
  final CreditActivity activity;

  CreditJsBridge(CreditActivity activity) {
    this.activity = activity;
  }

  @JavascriptInterface public void login() {
    if (CreditActivity.creditListener != null) {
      activity.webView.post(new CreditLoginRunnable(this));
    }
  }

  @JavascriptInterface public void copyCode(String code) {
    if (CreditActivity.creditListener != null) {
      activity.webView.post(new CreditCopyCodeRunnable(this, code));
    }
  }

  @JavascriptInterface public void localRefresh(String vCode) {
    if (CreditActivity.creditListener != null) {
      activity.webView.post(new CreditLocalRefreshRunnable(this, vCode));
    }
  }
}
