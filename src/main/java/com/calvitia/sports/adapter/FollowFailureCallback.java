/*
 * Handles any error from the follow request started in PopularFollowClickListener by showing a
 * toast that the follow failed and to try again later.
 */
package com.calvitia.sports.adapter;

import com.calvitia.sports.App;
import rx.functions.Action1;

class FollowFailureCallback implements Action1<Throwable> {
    final PopularFollowClickListener parent;

    FollowFailureCallback(PopularFollowClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void call(Throwable throwable) {
        App.Instance().showToast("关注失败，请稍后再试");
    }
}
