/*
 * Rx error action for the user search request: any Throwable, whatever its type, is reported to
 * the search screen as a failed load.
 */
package com.calvitia.sports.activity;

import rx.functions.Action1;

class UserSearchErrorHandler implements Action1<Throwable> {
    private final UserSearchResultActivity activity;

    UserSearchErrorHandler(UserSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        activity.onLoadFailed();
    }
}
