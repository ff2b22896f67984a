/*
 * Passes the refresh text from the page to the credit listener; it runs on the web view's thread
 * after being posted.
 */
package com.calvitia.sports.activity;

class CreditLocalRefreshRunnable implements Runnable {
  final CreditJsBridge bridge;
  final String text;

  CreditLocalRefreshRunnable(CreditJsBridge bridge, String text) {
    this.bridge = bridge;
    this.text = text;
  }

  @Override public void run() {
    CreditActivity.creditListener.onLocalRefresh(bridge.activity.webView, text);
  }
}
