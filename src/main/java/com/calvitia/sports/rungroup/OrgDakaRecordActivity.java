/*
 * Shows an organization's check-in records as an expandable list grouped by year and month, with a
 * group header pinned at the top. onCreate reads the org code from the intent, builds the tree
 * view and its adapter, then starts the API request, whose handler gets this activity.
 * groupRecordsByMonth fills the shared records list and showEmpty fills the empty area.
 * RecordAdapter reads records on every call, so rows show only what records holds when the list
 * redraws.
 */
package com.calvitia.sports.rungroup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.EmptyView;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.api.response.GetOrgCheckDatasRet;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.widget.IphoneTreeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class OrgDakaRecordActivity extends BaseActivity {

    private LinearLayout emptyLayout; // 空视图
    IphoneTreeView treeView; // 打卡记录View
    OrgDakaRecordActivity.RecordAdapter adapter;
    private List<GetOrgCheckDatasRet.OrgCheckDataEntity> records; // 打卡记录列表
    private String orgCode; // 当前部门code

    /**
     * Filling records here means the adapter, created in initViews, sees an empty list rather than
     * null before any data arrives.
     */
    public OrgDakaRecordActivity() {
        records = new ArrayList<GetOrgCheckDatasRet.OrgCheckDataEntity>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentViewWithWhiteHeadBar(R.layout.activity_org_daka_record, false);
        // May be null if the intent lacks the extra; it is passed unchanged to the API request.
        orgCode = getIntent().getStringExtra("org_code");
        initViews();
        // Runs after initViews, so the views and adapter already exist when loading begins.
        loadRecords();
    }

    // 初始化
    private void initViews() {
        initHeadBar(0, "打卡记录", 8);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
        treeView = (IphoneTreeView) findViewById(R.id.tree_view);
        // The pinned header reuses the group-row layout, so configureTreeHeader can fill the same
        // year and month fields that getGroupView fills.
        treeView.setHeaderView(getLayoutInflater().inflate(R.layout.item_header_daka_record, treeView, false));
        // Null removes the default expand/collapse indicator from group rows.
        treeView.setGroupIndicator(null);
        adapter = new OrgDakaRecordActivity.RecordAdapter();
        treeView.setAdapter(adapter);
    }

    // 加载打卡记录
    void loadRecords() {
        // 请求API,加载打卡记录
        ApiRequests.getOrgCheckDatas(orgCode, 0L,
                new OrgDakaRecordHandler(this));

    }

    // 空视图
    void showEmpty(boolean isNetworkError) {
        // A new EmptyView is built on each call. The network case shows a retry button whose
        // listener holds this activity; the no-data case hides that button.
        EmptyView emptyView = new EmptyView(this);
        if (isNetworkError) {
            emptyView.setText("请检查网络连接");
            emptyView.setIcon(R.drawable.icon_empty_network);
            emptyView.getmEmptybtn().setVisibility(View.VISIBLE);
            emptyView.getmEmptybtn().setText("重试一下");
            emptyView.getmEmptybtn().setOnClickListener(new OrgDakaRecordClickListener(this));
        } else {
            emptyView.setIcon(R.drawable.icon_empty);
            emptyView.getmEmptybtn().setVisibility(View.GONE);
            emptyView.setText("暂无打卡记录");
        }
        // Each call replaces the EmptyView in emptyLayout, so the network-error and no-data
        // states are built fresh every time.
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
    }

    // 按照年月对记录信息进行分组
    void groupRecordsByMonth(List<GetOrgCheckDatasRet.OrgCheckDataEntity> checkDatas) {
        // Reverses the caller's list in place, so the caller also sees the new order afterwards;
        // grouping then walks entries in that reversed order.
        Collections.reverse(checkDatas);
        // Holds the full datetime of the first entry of the current group; empty means no group
        // has been started yet.
        String tempYearAndMonth = "";
        // Entries are merged only with the group just before them. A month is compared on the
        // first seven characters (the yyyy-MM part of a yyyy-MM-dd datetime), so each datetime
        // needs at least seven characters. If the reversed order is A, B, C, and A and B share
        // those seven characters but C does not, the result is group A with children A and B, and
        // group C with child C. A later entry from A's month that comes after C starts a new
        // group.
        for (GetOrgCheckDatasRet.OrgCheckDataEntity checkData : checkDatas) {
            // 分组
            if (!TextUtils.isEmpty(tempYearAndMonth) &&
                    tempYearAndMonth.substring(0, 7).equals(checkData.getDatetime().substring(0, 7))) {
                records.get(records.size() - 1).getRecord().add(checkData);
            } else {
                // The first entry of a month becomes the group object itself and is also added as
                // its own first child, so a group's children include its heading entry.
                // getRecord() must return a non-null list. Groups are appended after any already
                // in records, which this method does not clear.
                records.add(checkData);
                records.get(records.size() - 1).getRecord().add(checkData);
                tempYearAndMonth = checkData.getDatetime();
            }
        }
    }

    /**
     * Adapter over records: each group is a month-heading entity, and its children are that
     * entity's getRecord() list. It also answers the pinned-header queries of IphoneTreeView.
     */
    public class RecordAdapter extends BaseExpandableListAdapter implements IphoneTreeView.HeadClickListener {

        /**
         * Last status reported per group position by onHeadViewClick; groups never reported read
         * as 0.
         */
        private HashMap<Integer, Integer> headClickStates = new HashMap<Integer, Integer>();

        @Override
        public int getGroupCount() {
            return records.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // An out-of-range position or a null child list yields 0 instead of throwing.
            int count = 0;
            try {
                count = records.get(groupPosition).getRecord().size();
            } catch (Exception e) {

            }
            return count;
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Returns null for a position outside records.
            Object obj = null;
            try {
                obj = records.get(groupPosition);
            } catch (Exception e) {

            }
            return obj;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            Object obj = null;
            try {
                obj = records.get(groupPosition).getRecord().get(childPosition);
            } catch (Exception e) {

            }
            return obj;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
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
            if (null == convertView) {
                convertView = View.inflate(getApplicationContext(), R.layout.item_header_daka_record, null);
            }
            // Splits a yyyy-MM-dd style datetime on '-': part 0 is shown as the year and part 1 as
            // the month.
            String[] yearAndMonth = records.get(groupPosition).getDatetime().split("-");
            TextView yearText = (TextView) convertView.findViewById(R.id.tv_year);
            TextView monthText = (TextView) convertView.findViewById(R.id.tv_month);
            yearText.setText(yearAndMonth[0]);
            monthText.setText(yearAndMonth[1]);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = View.inflate(getApplicationContext(), R.layout.item_child_daka_record, null);
            }
            // Unlike getChild, this indexes without a guard, so both positions must be valid.
            GetOrgCheckDatasRet.OrgCheckDataEntity record = records.get(groupPosition).getRecord().get(childPosition);
            TextView timeText = (TextView) convertView.findViewById(R.id.tv_child_time);
            View itemView = convertView.findViewById(R.id.view);
            try {
                // 判断是否是今日打卡记录
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                // Only the leading yyyy-MM-dd is parsed, giving midnight of that day in the
                // default time zone. The row says today only when that value equals
                // TimeUtils.getToday() exactly.
                Date date = sdf.parse(record.getDatetime());
                if (date.getTime() == TimeUtils.getToday()) {
                    timeText.setText("今天");
                    itemView.setBackgroundResource(R.drawable.shape_green_oval);
                } else {
                    timeText.setText(record.getDatetime());
                    itemView.setBackgroundResource(R.drawable.shape_green_oval2);
                }
            } catch (Exception e) {
                // A parse failure is only logged, and the reused row keeps the text and background
                // it had before.
                e.printStackTrace();
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        // 置顶组头的状态
        @Override
        public int getTreeHeaderState(int groupPosition, int childPosition) {
            // Returns 2 for the last child of a group, 0 for the group row itself (childPosition
            // -1) while the group is collapsed, and 1 otherwise. For a group of 3 children,
            // childPosition 2 gives 2 and childPosition 0 gives 1. A group with no children has
            // count 0, so its group row (-1) matches the first test and gives 2.
            final int childCount = getChildrenCount(groupPosition);
            if (childPosition == childCount - 1) {
                return 2;
            } else if (childPosition == -1
                    && !treeView.isGroupExpanded(groupPosition)) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public void configureTreeHeader(View header, int groupPosition,
                                        int childPosition, int alpha) {
            // Fills the pinned header the same way getGroupView fills a group row; childPosition
            // and alpha are not used.
            String[] yearAndMonth = records.get(groupPosition).getDatetime().split("-");
            TextView yearText = (TextView) header.findViewById(R.id.tv_year);
            TextView monthText = (TextView) header.findViewById(R.id.tv_month);
            yearText.setText(yearAndMonth[0]);
            monthText.setText(yearAndMonth[1]);
        }

        @Override
        public void onHeadViewClick(int groupPosition, int status) {
            // Overwrites any earlier status for the same group.
            headClickStates.put(groupPosition, status);
        }

        @Override
        public int getHeadViewClickStatus(int groupPosition) {
            if (headClickStates.containsKey(groupPosition)) {
                return headClickStates.get(groupPosition);
            } else {
                return 0;
            }
        }
    }
}
