/*
 * Posted by the JS bridge, so the copy-code callback runs on the web view's thread with the page's
 * code.
 */
package com.calvitia.sports.activity;

class CreditCopyCodeRunnable implements Runnable {
  final CreditJsBridge bridge;
  final String code;

  CreditCopyCodeRunnable(CreditJsBridge bridge, String code) {
    this.bridge = bridge;
    this.code = code;
  }

  @Override public void run() {
    CreditActivity.creditListener.onCopyCode(bridge.activity.webView, code);
  }
}
