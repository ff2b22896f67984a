/*
 * Click listener that starts a user search on SearchUserSherlockActivity, the same call the
 * keyboard search action makes.
 */
package com.calvitia.sports.activity;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final SearchUserSherlockActivity activity;

    SearchClickListener(SearchUserSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startSearch();
    }
}
