/*
 * Reports a failed follow request from FollowClickListener by showing a toast; the error object
 * itself is neither inspected nor logged.
 */
package com.calvitia.sports.adapter;

import com.calvitia.sports.App;

/**
 * Action1 to call when failed to follow someone
 *
 */
class FollowErrorAction implements rx.functions.Action1<Throwable> {
    final FollowClickListener outerListener;

    FollowErrorAction(FollowClickListener outerListener) {
        this.outerListener = outerListener;
    }

    @Override
    public void call(Throwable throwable) {
        App.Instance().showToast("关注失败，请稍后再试");
    }
}
