/*
 * Opens a friend's personal center from the arrow button that FriendsAdapter shows for relation
 * type 2, passing the friend's id as a long under UserId.
 */
package com.calvitia.sports.adapter;

import android.content.Intent;
import android.view.View;

import com.calvitia.sports.activity.PersonalCenterActivity;
import com.calvitia.sports.entity.FriendEntity;

class ProfileClickListener implements View.OnClickListener {

    final FriendsAdapter outerAdapter;
    final FriendEntity friend;

    ProfileClickListener(
            final FriendsAdapter outerAdapter, final FriendEntity entity) {
        this.outerAdapter = outerAdapter;
        this.friend = entity;
    }

    @Override
    public void onClick(View view) {
        Intent intentPersonalCenter = new Intent(outerAdapter.context, PersonalCenterActivity.class);
        intentPersonalCenter.putExtra("UserId", Long.valueOf(this.friend.getDid()));
        // NEW_TASK lets the intent start from a plain Context rather than an activity; CLEAR_TOP
        // reuses an existing instance by removing the activities above it.
        intentPersonalCenter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        outerAdapter.context.startActivity(intentPersonalCenter);
    }
}
