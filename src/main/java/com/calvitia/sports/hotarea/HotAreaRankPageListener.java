/*
 * Forwards page selection in the rank screen's ViewPager to the activity, which switches to the
 * fragment at that index. Scroll progress and scroll state changes are ignored.
 */
package com.calvitia.sports.hotarea;

import android.support.v4.view.ViewPager;

class HotAreaRankPageListener implements ViewPager.OnPageChangeListener {

    final HotAreaRankActivity activity;

    HotAreaRankPageListener(HotAreaRankActivity activity) {
        this.activity = activity;
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override public void onPageSelected(int position) {
        activity.selectFragment(position);
    }

    @Override public void onPageScrollStateChanged(int state) {}

}
