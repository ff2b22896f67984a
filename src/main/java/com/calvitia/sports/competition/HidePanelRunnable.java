/*
 * Runnable that hides the detail screen's keyboardView with GONE, so it also stops taking layout
 * space.
 */
package com.calvitia.sports.competition;

import android.view.View;

class HidePanelRunnable implements Runnable {
    final CompetitionOrientDetailActivity activity;

    HidePanelRunnable(CompetitionOrientDetailActivity activity){
        this.activity =activity;
    }
    @Override
    public void run() {
        activity.keyboardView.setVisibility(View.GONE);
    }
}
