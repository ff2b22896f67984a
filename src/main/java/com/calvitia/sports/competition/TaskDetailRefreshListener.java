/*
 * Routes the task detail screen's swipe-to-refresh to getLocationActivityMissionNowInfo.
 * MissionNowInfoHandler.onFinish is what calls setRefreshing(false) on the fragment's
 * refreshLayout.
 */
package com.calvitia.sports.competition;

import android.support.v4.widget.SwipeRefreshLayout;

class TaskDetailRefreshListener    implements SwipeRefreshLayout.OnRefreshListener
    {
        final CompetitionTaskDetailFragment fragment;
        TaskDetailRefreshListener(CompetitionTaskDetailFragment f) {
            fragment = f;
        }

        @Override
        public void onRefresh() {
            fragment.getLocationActivityMissionNowInfo();
        }
    }
