package com.calvitia.sports.activity;

import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;

/**
 * Click handler that opens the fans screen through activity.openFans.
 */
class ItemClickSecond extends DebouncedClickListener {
    final PersonalCenterActivity activity;

    ItemClickSecond(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        activity.openFans();
    }
}
