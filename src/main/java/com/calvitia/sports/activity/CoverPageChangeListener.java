/*
 * Keeps the cover screen's title showing the selected page as a one-based position over the
 * gallery size; for example, page index 0 of 4 shows 1/4. Scroll events are ignored.
 */
package com.calvitia.sports.activity;

import android.support.v4.view.ViewPager;

import java.util.Locale;

class CoverPageChangeListener implements ViewPager.OnPageChangeListener {
  final CoverRevealActivity activity;

  CoverPageChangeListener(CoverRevealActivity activity) {
    this.activity = activity;
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // none
  }

  @Override public void onPageSelected(int position) {
    activity.titleText.setText(String.format(Locale.getDefault(), "%d/%d", position + 1, activity.galleries.size()));
  }

  @Override public void onPageScrollStateChanged(int state) {
    // none
  }
}
