package com.calvitia.sports.activity;

import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;

/**
 * Click handler that opens the fans screen through activity.openFansList.
 */
class ItemClickThird extends DebouncedClickListener {
    final PersonalCenterActivity activity;

    ItemClickThird(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        activity.openFansList();
    }
}
