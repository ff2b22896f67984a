/*
 * Reports a login click with the web view's current URL; it runs after being posted by the JS
 * bridge.
 */
package com.calvitia.sports.activity;

class CreditLoginRunnable implements Runnable {
  final CreditJsBridge bridge;

  CreditLoginRunnable(CreditJsBridge bridge) {
    this.bridge = bridge;
  }

  @Override public void run() {
    CreditActivity.creditListener.onLoginClick(bridge.activity.webView, bridge.activity.webView.getUrl());
  }
}
