/*
 * Routes the home screen's swipe-to-refresh to loadData; nothing here stops the spinner,
 * HomeResponseHandler.onFinish calls setRefreshing(false) for that.
 */
package com.calvitia.sports.competition;

import android.support.v4.widget.SwipeRefreshLayout;

class HomeRefreshListener    implements SwipeRefreshLayout.OnRefreshListener
    {
        final CompetitionHomeFragment fragment;

        HomeRefreshListener(CompetitionHomeFragment f) {
            fragment = f;
        }

        @Override
        public void onRefresh() {
            fragment.loadData();
        }
    }
