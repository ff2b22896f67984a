/*
 * Handles a click on the follow button of one popular-user row. It sends a follow request for that
 * row's user and delivers the result on the main thread to FollowSuccessCallback or
 * FollowFailureCallback. Both callbacks reach back through this object's adapter and userEntity
 * fields.
 */
package com.calvitia.sports.adapter;

import android.view.View;

import com.calvitia.sports.api.response.PopularRet;
import com.calvitia.sports.api.ApiRequests;
import rx.android.schedulers.AndroidSchedulers;

class PopularFollowClickListener implements View.OnClickListener {
    /**
     * Kept so the success callback can redraw the list.
     */
    final PopularUserAdapter adapter;
    final PopularRet.PopularUserEntity userEntity;
    final PopularUserAdapter.PopularViewHolder holder;

    PopularFollowClickListener(PopularUserAdapter adapter, PopularRet.PopularUserEntity userEntity, PopularUserAdapter.PopularViewHolder holder) {
        this.adapter = adapter;
        this.userEntity = userEntity;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Sends the user's DigitalId as a string with true, which the success path treats as a
        // follow; observeOn puts the toast and notifyDataSetChanged on the UI thread.
        ApiRequests.postFollowOrUnfollowWithReturnObservable(String.valueOf(userEntity.DigitalId), true)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                new FollowSuccessCallback(this),
                new FollowFailureCallback(this)
        );
    }
}
