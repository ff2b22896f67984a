/*
 * Scrolls the task detail's scrollView so the top of extraImage's parent LinearLayout is at the
 * top of the view, then redraws extraImage. The parent must be a LinearLayout for the cast to
 * succeed.
 */
package com.calvitia.sports.competition;

import android.widget.LinearLayout;

class ScrollToWidgetRunnable
                implements Runnable
        {
            final CompetitionTaskDetailFragment fragment;

            ScrollToWidgetRunnable(CompetitionTaskDetailFragment f) {
                fragment = f;
            }

            @Override
            public void run() {
                fragment.scrollView.scrollTo(0, ((LinearLayout) fragment.extraImage.getParent()).getTop());
                fragment.extraImage.redraw();
            }
        }
