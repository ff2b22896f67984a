/*
 * Reports a login click with the web view's current URL. It reads the static listener directly, so
 * the listener must be set before this runs.
 */
package com.calvitia.sports.activity;

class CreditRefreshLoginRunnable implements Runnable {
  final CreditActivity activity;

  CreditRefreshLoginRunnable(CreditActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    CreditActivity.creditListener.onLoginClick(activity.webView, activity.webView.getUrl());
  }
}
