/*
 * Handles a tap on a nearby-user row's message button by opening a chat with that user through the
 * adapter's startChat. The signed-in user and one fixed id are skipped.
 */
package com.calvitia.sports.nearby;

import android.view.View;

import com.calvitia.sports.api.response.NearByInfoRet;
import com.calvitia.sports.user.UserManager2;

class AvatarClickListener implements View.OnClickListener{
    final NearByRunGroupDialogFragment.RunGroupAdapter adapter;
    final int position;

    AvatarClickListener(NearByRunGroupDialogFragment.RunGroupAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The cast to the user entity means this only fits user-list mode, which is the only mode
        // where the message button's container is visible.
        NearByInfoRet.NearbyUserEntity entity = (NearByInfoRet.NearbyUserEntity)adapter.fragment.users.get(position).entity;
        // Besides the signed-in user, the id 10002 is also excluded, so neither can open a chat
        // from here.
        if (entity.getUserId() != UserManager2.getUserId() && entity.getUserId() != 10002) {
            adapter.startChat(entity.getAvataUrl(), entity.getUserId(), entity.getName());
        }
    }
}
