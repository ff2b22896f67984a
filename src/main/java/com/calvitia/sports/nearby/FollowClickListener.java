/*
 * Handles a row's follow button by asking the adapter to toggle the follow state for that user,
 * unless the row is the signed-in user.
 */
package com.calvitia.sports.nearby;

import android.view.View;

import com.calvitia.sports.api.response.NearByInfoRet;
import com.calvitia.sports.user.UserManager2;

class FollowClickListener implements View.OnClickListener {

    final NearByRunGroupDialogFragment.RunGroupAdapter adapter;
    final int position;
    final NearByRunGroupDialogFragment.RunGroupAdapter.RunGroupViewHolder holder;
    /**
     * The id captured at bind time; in user-list mode it is the entity's user id.
     */
    final long userId;

    FollowClickListener(NearByRunGroupDialogFragment.RunGroupAdapter adapter, int position, NearByRunGroupDialogFragment.RunGroupAdapter.RunGroupViewHolder viewHolder, long userId) {
        this.adapter = adapter;
        this.position = position;
        this.holder = viewHolder;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        NearByInfoRet.NearbyUserEntity nearbyUserEntity = (NearByInfoRet.NearbyUserEntity)adapter.fragment.users.get(position).entity;
        // The entity is read from the list by position; its own id is compared, so a user cannot
        // follow themselves.
        if (nearbyUserEntity.getUserId() != UserManager2.getUserId()) {
            adapter.toggleFollow(holder.followButton, userId, nearbyUserEntity);
        }
    }
}
