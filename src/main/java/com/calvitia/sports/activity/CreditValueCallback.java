/*
 * Callback for a string value that ignores whatever it receives.
 */
package com.calvitia.sports.activity;

import android.webkit.ValueCallback;

class CreditValueCallback implements ValueCallback<String> {
  final CreditActivity activity;

  CreditValueCallback(CreditActivity activity) {
    this.activity = activity;
  }

  @Override public void onReceiveValue(String value) {
  }
}
