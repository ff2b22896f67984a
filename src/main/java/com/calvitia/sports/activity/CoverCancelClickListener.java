/*
 * Dialog button handler for the cover screen that does nothing, so choosing it leaves the gallery
 * untouched.
 */
package com.calvitia.sports.activity;

import android.content.DialogInterface;

class CoverCancelClickListener implements DialogInterface.OnClickListener {
  final CoverRevealActivity activity;

  CoverCancelClickListener(CoverRevealActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    // none
  }
}
