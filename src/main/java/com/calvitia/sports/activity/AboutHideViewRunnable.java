/*
 * Hides the about screen's debug info view when run, using INVISIBLE so the view keeps its layout
 * space.
 */
package com.calvitia.sports.activity;

import android.view.View;

class AboutHideViewRunnable implements Runnable {
  final AboutActivity activity;

  AboutHideViewRunnable(AboutActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    activity.debugInfoView.setVisibility(View.INVISIBLE);
  }
}
