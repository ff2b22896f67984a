/*
 * Receives the converted history list. A non-empty list replaces the adapter data, redraws, may
 * expand the first group and ends the pull refresh. A null or empty list shows the empty view
 * instead.
 */
package com.calvitia.sports.activity;

import android.widget.ExpandableListView;

import com.calvitia.sports.data.PedometerHistoryEntity;

import java.util.List;

class HistoryListSubscriber implements rx.functions.Action1<List<PedometerHistoryEntity>> {

    final PedometerHistoryActivity activity;

    HistoryListSubscriber(PedometerHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(List<PedometerHistoryEntity> records) {
        if (records != null && records.size() > 0) {
            activity.adapter.setPedometerRecords(records);
            activity.adapter.notifyDataSetChanged();

            // The first visible flat position is converted to a packed position and then to a
            // group index. If that index is 0 or lower, group 0 is expanded.
            int firstVisibleGroupPos = ExpandableListView.getPackedPositionGroup(activity.treeView.getExpandableListPosition(activity.treeView.getFirstVisiblePosition()));
            if (firstVisibleGroupPos <= 0) {
                activity.treeView.expandGroup(0);
            }
            activity.refreshList.onRefreshComplete();
        } else {
            activity.showEmptyView();
        }
    }
}
