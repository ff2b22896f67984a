/*
 * Shows the guide's start button only on the last page of the pager and hides it on every other
 * page. Scroll events are ignored.
 */
package com.calvitia.sports.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final GuideActivity activity;
    final int pageCount;

    GuidePageChangeListener(GuideActivity activity, int pageCount) {
        this.activity = activity;
        this.pageCount = pageCount;
    }

    @Override
    public void onPageSelected(int position) {
        // With pageCount 4, only position 3 shows the button. INVISIBLE keeps the button's space
        // in the layout, so the page content does not shift.
        if (position == pageCount - 1) {
            activity.startButton.setVisibility(View.VISIBLE);
        } else {
            activity.startButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {}
}
