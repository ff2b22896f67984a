/*
 * Logs a rank click and asks the adapter's rank callback to jump to the ranking; when no callback
 * is set, only the log happens.
 */
package com.calvitia.sports.adapter;

import android.view.View;

import com.calvitia.sports.event.AnalyticsTracker;

class NearbyRankClickListener implements View.OnClickListener {
    
    final ProfileMomentsAdapter outerAdapter;
    
    NearbyRankClickListener(final ProfileMomentsAdapter outerAdapter) {
        this.outerAdapter = outerAdapter;
    }
    
    @Override
    public void onClick(View view) {

        AnalyticsTracker.NearbyRankClicked();

        // rank
        if (outerAdapter.rankCallback != null) {
            outerAdapter.rankCallback.jumpToRank();
        }
        
    }
}
