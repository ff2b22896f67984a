/*
 * Moves the pager to the activity's currentPosition when run. The position is read at run time, so
 * a change made after the runnable was posted is picked up.
 */
package com.calvitia.sports.competition;

import android.support.v4.view.ViewPager;

class SetCurrentPageRunnable implements Runnable {

    final CompetitionTaskDetailActivity activity;
    final ViewPager pager;

    SetCurrentPageRunnable(CompetitionTaskDetailActivity activity, ViewPager pager) {
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public void run() {
        pager.setCurrentItem(activity.currentPosition);
    }
}
