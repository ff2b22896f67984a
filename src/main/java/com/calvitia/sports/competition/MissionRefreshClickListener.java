/*
 * The refresh button on the task detail screen requests the mission info again, which is the same
 * call TaskDetailRefreshListener makes on a swipe.
 */
package com.calvitia.sports.competition;

import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;

class MissionRefreshClickListener
        extends DebouncedClickListener {
    final CompetitionTaskDetailFragment fragment;

    MissionRefreshClickListener(CompetitionTaskDetailFragment f) {
        fragment = f;
    }

    @Override
    public void onNoDoubleClick(View v) {
        fragment.getLocationActivityMissionNowInfo();
    }
}
