/*
 * Builds the cover photo grid, sized from photoLayout's measured width, and adds it to photoLayout
 * while storing it in the activity's imageGrid. getMeasuredWidth is 0 until photoLayout has been
 * measured, so this must run after layout.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.views.PhotoGridLayout;

class AddCoverViewRunnable implements Runnable {
    final RungroupActiveAddActivity activeAddActivity;

    AddCoverViewRunnable(RungroupActiveAddActivity activeAddActivity) {
        this.activeAddActivity = activeAddActivity;
    }

    public void run() {
        this.activeAddActivity.imageGrid = new PhotoGridLayout(this.activeAddActivity, this.activeAddActivity.imageGridListener, true, this.activeAddActivity.photoLayout.getMeasuredWidth());
        this.activeAddActivity.photoLayout.addView(this.activeAddActivity.imageGrid);
    }
}
