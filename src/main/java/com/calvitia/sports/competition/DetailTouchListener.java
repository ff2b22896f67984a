package com.calvitia.sports.competition;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the bottom panel when the user swipes up while the list is already scrolled to the bottom.
 */
class DetailTouchListener implements View.OnTouchListener {
    final CompetitionOrientDetailActivity activity;

    DetailTouchListener(CompetitionOrientDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.isAtBottom(activity.recyclerView)) {
            // scrollOffset of -1 means no swipe has been recorded yet.
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // Example: a start of 800 and an end of 700 with a slop of 24 gives 100, which
                    // is greater than 24, so the panel shows.
                    if (activity.scrollOffset - event
                            .getRawY() > activity.coverHeight) {
                        activity.showPasswordPad();
                    }
                    activity.scrollOffset = -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (activity.scrollOffset == -1) {
                        activity.scrollOffset = event.getRawY();
                    }
                    break;
                default:
                    activity.scrollOffset = -1;
                    break;
            }
        }
        // Returning false lets the list still receive and scroll with the touch.
        return false;
    }
}
