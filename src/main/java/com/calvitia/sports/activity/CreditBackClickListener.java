/*
 * Click handler that sends the credit screen back through its goBack method.
 */
package com.calvitia.sports.activity;

import android.view.View;

class CreditBackClickListener implements View.OnClickListener {
  final CreditActivity activity;

  CreditBackClickListener(CreditActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.goBack();
  }
}
