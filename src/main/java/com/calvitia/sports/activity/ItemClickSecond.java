/*
 * Debounced click handler bound to one PersonalCenterActivity. Its click hook only delegates to
 * that activity and keeps no state of its own.
 */
package com.calvitia.sports.activity;

import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;

/**
 * Click handler that opens the follows screen through activity.openFollowsList.
 */
class ItemClickSecond extends DebouncedClickListener {
    final PersonalCenterActivity activity;

    ItemClickSecond(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        activity.openFollowsList();
    }
}
