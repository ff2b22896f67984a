/*
 * Click handler that opens the filter popup of the nearby map screen.
 */
package com.calvitia.sports.activity;

import android.view.View;

class FindNearbyClickListener implements View.OnClickListener {
    final FindNearbyWithMapActivity activity;

    FindNearbyClickListener(FindNearbyWithMapActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.showFilterPopup();
    }
}
