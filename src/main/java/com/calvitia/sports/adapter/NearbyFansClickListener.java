/*
 * Opens the user list screen for a profile user's fans after logging the click. Before navigating,
 * it clears the adapter's showNewFansTip flag and hides the holder's badge view at once. The
 * intent carries the profile's digital id and isFans set to true.
 */
package com.calvitia.sports.adapter;

import android.content.Intent;
import android.view.View;

import com.calvitia.sports.activity.UserListActivity;
import com.calvitia.sports.event.AnalyticsTracker;
import com.calvitia.sports.entity.ProfileUserEntity;

class NearbyFansClickListener implements View.OnClickListener {
    
    final ProfileMomentsAdapter outerAdapter;
    final ProfileUserEntity entity;
    final ProfileMomentsAdapter.ProfileHolder holder;
    
    NearbyFansClickListener(
        final ProfileMomentsAdapter outerAdapter, final ProfileMomentsAdapter.ProfileHolder holder, final ProfileUserEntity entity) {
        this.outerAdapter = outerAdapter;
        this.holder = holder;
        this.entity = entity;
    }
    
    @Override
    public void onClick(View view) {

        AnalyticsTracker.NearbyFansClicked();

        // Both the shared adapter flag and the visible badge are reset, so the flag and the
        // current view agree.
        outerAdapter.showNewFansTip = false;
        holder.badgeView.setVisibility(View.GONE);
        // fans
        Intent intent = new Intent(outerAdapter.activity, UserListActivity.class);
        intent.putExtra("digitalId", Long.valueOf(entity.getDigitalId()));
        intent.putExtra("isFans", true);
        outerAdapter.activity.startActivity(intent);
    }
}
