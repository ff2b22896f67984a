/*
 * Debounced click handler whose only work is calling openRank on the PersonalCenterActivity it was
 * built with.
 */
package com.calvitia.sports.activity;

import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;

class ItemClickFirst extends DebouncedClickListener {
    final PersonalCenterActivity activity;

    ItemClickFirst(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        activity.openRank();
    }
}
