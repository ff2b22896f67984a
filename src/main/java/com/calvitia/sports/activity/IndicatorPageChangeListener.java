/*
 * Reacts to indicator page switches by replaying the chart fragment's XY animation whenever page
 * index 1 becomes current; it skips this while chartFragment is still null, and other pages do
 * nothing.
 */
package com.calvitia.sports.activity;

import com.shizhefei.view.indicator.IndicatorViewPager;

class IndicatorPageChangeListener implements IndicatorViewPager.OnIndicatorPageChangeListener {
    final TrackDetailDataActivity activity;

    IndicatorPageChangeListener(TrackDetailDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndicatorPageChange(int preItem, int currentItem) {
        if (currentItem == 1 && this.activity.chartFragment != null) {
            this.activity.chartFragment.animateXY();
        }
    }
}
