/*
 * Opens the user list screen for the accounts a profile user follows, after recording an analytics
 * click. The profile's digital id and an isFans flag of false go in as intent extras, and the
 * adapter's activity starts the screen.
 */
package com.calvitia.sports.adapter;

import android.content.Intent;
import android.view.View;

import com.calvitia.sports.activity.UserListActivity;
import com.calvitia.sports.event.AnalyticsTracker;
import com.calvitia.sports.entity.ProfileUserEntity;

class NearbyAttendsClickListener implements View.OnClickListener {
    
    final ProfileMomentsAdapter outerAdapter;
    final ProfileUserEntity entity;
    
    NearbyAttendsClickListener(final ProfileMomentsAdapter outerAdapter, final ProfileUserEntity entity) {
        this.outerAdapter = outerAdapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {

        AnalyticsTracker.NearbyAttendsClicked();

        // attentions
        Intent intent = new Intent(outerAdapter.activity, UserListActivity.class);
        // Long.valueOf makes the extra a long, matching the key and type NearbyFansClickListener
        // uses for the same screen.
        intent.putExtra("digitalId", Long.valueOf(entity.getDigitalId()));
        intent.putExtra("isFans", false);
        outerAdapter.activity.startActivity(intent);
        
    }
}
