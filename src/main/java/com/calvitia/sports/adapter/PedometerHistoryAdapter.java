/*
 * Feeds an expandable list with month groups, each holding that month's pedometer records as
 * children. Group rows and the pinned tree header both show a year, a month and a step total, and
 * the group summary text opens a column chart for that month through GroupClickListener. The tree
 * view asks getTreeHeaderState how to draw the pinned header, then calls configureTreeHeader to
 * fill it. The adapter only records header click status per group, and the tree view reads it
 * back.
 */
package com.calvitia.sports.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calvitia.sports.PedometerRecord;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.RecordColumnChartActivity;
import com.calvitia.sports.data.PedometerHistoryChildView;
import com.calvitia.sports.data.PedometerHistoryEntity;
import com.calvitia.sports.utils.GeoDistanceUtils;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.widget.IphoneTreeView;

import java.util.ArrayList;
import java.util.List;

/**
 * ExpandableListView的adapter
 */
public class PedometerHistoryAdapter extends BaseExpandableListAdapter
        implements ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener, IphoneTreeView.HeadClickListener {
    /**
     * Package-private so GroupClickListener can read it directly; it always refers to the same
     * list, whose contents setPedometerRecords replaces.
     */
    List<PedometerHistoryEntity> pedometerRecords = new ArrayList<>();
    private Context context;
    private IphoneTreeView treeView;
    /**
     * Maps a group position to the last status reported through onHeadViewClick.
     */
    private SparseIntArray headClickStatus;

    public PedometerHistoryAdapter(Context context, IphoneTreeView treeView) {
        this.context = context;
        this.treeView = treeView;
        headClickStatus = new SparseIntArray();
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not show up here; a null argument throws from addAll.
     */
    public void setPedometerRecords(List<PedometerHistoryEntity> pedometerRecords) {
        this.pedometerRecords.clear();
        this.pedometerRecords.addAll(pedometerRecords);
    }

    @Override
    public int getGroupCount() {
        return pedometerRecords.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Group items are the month's history time; an index outside the list throws.
        return (pedometerRecords != null && pedometerRecords.size() > 0) ? pedometerRecords.get(groupPosition).getHistoryTime() : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The groupPosition >= 0 test lets getTreeHeaderState pass -1, which stands for the group
        // row itself, and get 0 back; an empty list also gives 0.
        return (pedometerRecords != null && pedometerRecords.size() > 0 && groupPosition >= 0) ? pedometerRecords.get(groupPosition).getMonthPedometerRecords().size() : 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return (pedometerRecords != null && pedometerRecords.size() > 0) ? pedometerRecords.get(groupPosition).getMonthPedometerRecords().get(childPosition).getStart_time() : null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled header view is reused as it is, so every field below is set again on each
        // bind.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.fragment_history_item_header, null);
        }
        TextView history_year = (TextView) convertView.findViewById(R.id.pedometer_group_year);
        TextView history_month = (TextView) convertView.findViewById(R.id.pedometer_group_month);

        TextView group_distance = (TextView) convertView.findViewById(R.id.group_distance);
        TextView tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);

        TextView tv_month_summary = (TextView) convertView.findViewById(R.id.tv_month_summary);

        // A new listener is attached on each bind, so a recycled view always opens the chart for
        // the position it now shows.
        tv_month_summary.setOnClickListener(new GroupClickListener(this, groupPosition));

        // The "yyyy" pattern gives a four-digit year and "MM" gives a zero-padded two-digit month,
        // so month 3 shows as "03".
        String swrjY = DateFormat.format("yyyy", pedometerRecords.get(groupPosition).getHistoryTime()).toString();
        String swrjM = DateFormat.format("MM", pedometerRecords.get(groupPosition).getHistoryTime()).toString();
        history_year.setText(swrjY);
        history_month.setText(swrjM);

        long totalSteps = pedometerRecords.get(groupPosition).getTotalSteps();

        group_distance.setText(TimeUtils.formatTotalStep(totalSteps));
        // At 100000 steps or more the unit label switches from 步 to 万步; below that it stays 步.
        if (totalSteps >= 100000) {
            tv_unit.setText("万步");
        } else {
            tv_unit.setText("步");
        }
        return convertView;
    }

    /**
     * Launches the chart activity with chart type 2 and the whole month entity as an extra, so the
     * entity must be storable in an Intent.
     */
    final void openColumnChart(PedometerHistoryEntity entity) {
        Intent intent = new Intent(context, RecordColumnChartActivity.class);
        intent.putExtra("intent_column_chart_type", 2);
        intent.putExtra("intent_column_chart_record", entity);
        context.startActivity(intent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The record is fetched first so it is bound whether the row view is new or recycled.
        PedometerRecord record = pedometerRecords.get(groupPosition).getMonthPedometerRecords().get(childPosition);

        ChildHolder holder;

        // Recycled child views always carry a ChildHolder tag, because the else branch sets one on
        // every view it creates.
        if (convertView != null) {
            holder = (ChildHolder) convertView.getTag();
        } else {
            holder = new ChildHolder();
            PedometerHistoryChildView childView = new PedometerHistoryChildView(context);
            convertView = childView.getChildView();
            holder.childView = childView;
            convertView.setTag(holder);
        }

        holder.childView.setPedometerRecord(record);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
    }

    public final class ChildHolder {
        public PedometerHistoryChildView childView;
    }

    /**
     * childPosition -1 means the group row itself. The last-child test runs first, so a group with
     * no children at -1 also returns PUSHED_UP.
     */
    @Override
    public int getTreeHeaderState(int groupPosition, int childPosition) {
        // Example with 3 children: childPosition 2 gives PUSHED_UP; -1 on a collapsed group gives
        // GONE; -1 on an expanded group, or 0 or 1, gives VISIBLE.
        final int childCount = getChildrenCount(groupPosition);
        if (childPosition == childCount - 1) {
            return IphoneTreeView.TREE_HEADER_PUSHED_UP;
        } else if (childPosition == -1 && !treeView.isGroupExpanded(groupPosition)) {
            return IphoneTreeView.TREE_HEADER_GONE;
        } else {
            return IphoneTreeView.TREE_HEADER_VISIBLE;
        }
    }

    @Override
    public void configureTreeHeader(View header, int groupPosition, int childPosition, int alpha) {
        // Fills the pinned header with the same year, month and step total that getGroupView shows
        // for this group; alpha is not read.
        TextView history_year = (TextView) header.findViewById(R.id.pedometer_group_year);
        TextView history_month = (TextView) header.findViewById(R.id.pedometer_group_month);

        TextView group_distance = (TextView) header.findViewById(R.id.group_distance);
        TextView tv_unit = (TextView) header.findViewById(R.id.tv_unit);

        String swrjY = DateFormat.format("yyyy", pedometerRecords.get(groupPosition).getHistoryTime()).toString();
        String swrjM = DateFormat.format("MM", pedometerRecords.get(groupPosition).getHistoryTime()).toString();
        history_year.setText(swrjY);
        history_month.setText(swrjM);
        long totalSteps = pedometerRecords.get(groupPosition).getTotalSteps();

        group_distance.setText(TimeUtils.formatTotalDistance(GeoDistanceUtils.getDistanceBySteps(totalSteps)));
        group_distance.setText(TimeUtils.formatTotalStep(totalSteps));
        if (totalSteps >= 100000) {
            tv_unit.setText("万步");
        } else {
            tv_unit.setText("步");
        }
    }

    @Override
    public void onHeadViewClick(int groupPosition, int status) {
        // Overwrites any earlier status for this group.
        headClickStatus.put(groupPosition, status);
    }

    @Override
    public int getHeadViewClickStatus(int groupPosition) {
        // Groups that were never clicked report 0.
        return headClickStatus.get(groupPosition, 0);
    }
}
