/*
 * Sends a follow request for a friend when the row's button is clicked. The result is observed on
 * the Android main thread, so the success action can change the button image and the error action
 * can show a toast.
 */
package com.calvitia.sports.adapter;

import android.view.View;

import com.calvitia.sports.entity.FriendEntity;
import com.calvitia.sports.api.ApiRequests;

import rx.android.schedulers.AndroidSchedulers;

class FollowClickListener implements View.OnClickListener {
    
    final FriendsAdapter outerAdapter;
    final FriendEntity friend;
    final FriendsAdapter.ViewHolder holder;
    
    FollowClickListener(
        final FriendsAdapter outerAdapter, final FriendEntity entity, final FriendsAdapter.ViewHolder holder) {
        this.outerAdapter = outerAdapter;
        this.friend = entity;
        this.holder = holder;
    }
    
    @Override
    public void onClick(View view) {
        // The flag is always true here, the same value UserListAdapter.toggleFollow passes for a
        // user not yet followed; the friend id is sent as its string form.
        ApiRequests.postFollowOrUnfollowWithReturnObservable(String.valueOf(this.friend.getDid()), true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FollowSuccessAction(this), new FollowErrorAction(this));
    }
}
