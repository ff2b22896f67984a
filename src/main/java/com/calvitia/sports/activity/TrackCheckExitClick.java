/*
 * Debounced exit click that depends on the checkbox: when the checkbox is checked it simulates a
 * click on the given exit button and lets that button's handler act; otherwise it just finishes
 * the track detail screen.
 */
package com.calvitia.sports.activity;

import android.view.View;
import android.widget.CheckBox;

import com.calvitia.sports.click.DebouncedClickListener;
import com.calvitia.sports.views.DrawableCenterTextView;

class TrackCheckExitClick extends DebouncedClickListener {
    final TrackDetailSherlockActivity activity;
    final CheckBox checkBox;
    final DrawableCenterTextView exitButton;

    TrackCheckExitClick(TrackDetailSherlockActivity activity, CheckBox checkBox, DrawableCenterTextView exitButton) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.exitButton = exitButton;
    }

    @Override
    public void onNoDoubleClick(View v) {
        if (this.checkBox.isChecked()) {
            this.exitButton.performClick();
        } else {
            this.activity.finish();
        }
    }
}
