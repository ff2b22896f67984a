/*
 * Rx completion action that stops both the refresh and the load-more indicators of the search
 * results list once a search request ends.
 */
package com.calvitia.sports.activity;

import rx.functions.Action0;

class UserSearchFinishAction implements Action0 {
    private final UserSearchResultActivity activity;

    UserSearchFinishAction(UserSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreComplete();
    }
}
