/*
 * Handles a tap on a row's option area. In run-group mode it forwards to the join button; in user
 * mode it opens the tapped user's personal page.
 */
package com.calvitia.sports.nearby;

import android.content.Intent;
import android.view.View;

import com.calvitia.sports.activity.PersonalCenterActivity;
import com.calvitia.sports.api.response.NearByInfoRet;
import com.calvitia.sports.user.UserManager2;

class ItemClickListener implements View.OnClickListener{
    final NearByRunGroupDialogFragment.RunGroupAdapter adapter;
    final NearByRunGroupDialogFragment.RunGroupAdapter.RunGroupViewHolder holder;
    final int position;
    final long userId;

    ItemClickListener(NearByRunGroupDialogFragment.RunGroupAdapter adapter, NearByRunGroupDialogFragment.RunGroupAdapter.RunGroupViewHolder holder, int position, long userId) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        if (adapter.fragment.listType == 0) {
            // performClick calls the join listener even when the join button was set
            // non-clickable, so pending and joined groups still open from the row.
            holder.joinButton.performClick();
        } else {
            NearByInfoRet.NearbyUserEntity nearbyUserEntity = (NearByInfoRet.NearbyUserEntity) adapter.fragment.users.get(position).entity;
            if (nearbyUserEntity.getUserId() != UserManager2.getUserId()) {
                Intent intent = new Intent(adapter.fragment.getActivity(), PersonalCenterActivity.class);
                // The extra carries the id captured at bind, not one read from the entity; the
                // entity is only used to skip the signed-in user.
                intent.putExtra("UserId", userId);
                adapter.fragment.startActivity(intent);
            }
        }
    }
}
