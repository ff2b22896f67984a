/*
 * Handles taps on the cover photo grid of the add-activity screen. Tapping a photo opens
 * CoverRevealActivity with that photo's position, tapping the add icon asks the activity to open
 * the gallery, and delete does nothing.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;
import android.view.View;

import com.calvitia.sports.activity.CoverRevealActivity;
import com.calvitia.sports.views.PhotoGridLayout;

class CoverPhotoListener implements PhotoGridLayout.PhotoGridListener {
    final RungroupActiveAddActivity activeAddActivity;

    CoverPhotoListener(RungroupActiveAddActivity activity) {
        this.activeAddActivity = activity;
    }

    public void onPhtotClick(View photoView, int position) {
        Intent imageIntent = new Intent(this.activeAddActivity, CoverRevealActivity.class);
        imageIntent.putExtra("position", position);
        // The reply comes back to the activity's onActivityResult under request code 97.
        this.activeAddActivity.startActivityForResult(imageIntent, 97);
    }

    public void onAddIconClick(View addView) {
        this.activeAddActivity.openGallery();
    }

    public void onPhtotDelete(View deleteView, int position) {
    }
}
