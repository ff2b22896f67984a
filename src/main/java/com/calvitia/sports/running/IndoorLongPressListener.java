/*
 * Mirrors a long-press button's progress on RunningIndoorActivity's unlock bar, then resets the
 * bar when the press ends.
 */
package com.calvitia.sports.running;

import com.calvitia.sports.widget.LongPressButton;

/**
 * ProgressListener for the indoor unlock long-press button.
 */
class IndoorLongPressListener implements LongPressButton.ProgressListener {

    final RunningIndoorActivity activity;

    IndoorLongPressListener(RunningIndoorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonPressProgress(int progress) {
        activity.unlockProgressBar.setProgress(progress);
    }

    @Override
    public void onButtonPressEnd(int endReason, int progress) {
        activity.unlockProgressBar.setProgress(0);
        // Only end reason 1 acts: progress of 100 or more unlocks the screen, while e.g. 60 shows
        // the toast.
        if (endReason == 1) {
            if (progress >= 100) {
                activity.unlockScreen();
            } else {
                activity.toast.show();
            }
        }
    }
}
