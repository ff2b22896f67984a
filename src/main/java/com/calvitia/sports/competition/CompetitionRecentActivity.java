/*
 * Lists recent competition activities, with a cover image, start time and status line for each
 * entry. onCreate builds the list and starts a header refresh. loadData asks the server for
 * pageSize entries after lastId and passes RecentResponseHandler as the callback. setData replaces
 * the list with a fresh adapter when lastId is 0 and otherwise appends to it. showEmpty clears the
 * list and shows an empty view, with a retry action only on a network error. Each row's status
 * text, colour and icon come from the entry's registration status and lottery state, and tapping a
 * row hands the entry to RecentSignupClickListener.
 */
package com.calvitia.sports.competition;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.response.GetLocationActivityListRet;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class CompetitionRecentActivity extends BaseActivity {

    XRecyclerView recyclerView;
    private RecentAdapter adapter = new RecentAdapter();
    private int pageSize = 15;
    private List<GetLocationActivityListRet.CompetitionLastActivityEntity> activityList = new ArrayList<>();
    /**
     * The paging cursor sent with each request. 0 means the first page, and setData uses the same
     * value to choose between replacing and appending.
     */
    long lastId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition_recent);
        initViews();
        recyclerView.headerViewRefresh();
    }

    /**
     * 加载数据
     */
    final void loadData() {
        ApiRequests.getLastLocationActivityList(pageSize, lastId, new RecentResponseHandler(this));
    }

    /**
     * 无数据时，展示空界面
     *
     * @param isNetworkError 是否是网络错误
     */
    void showEmpty(boolean isNetworkError) {
        // Clearing first makes getItemCount report zero, so no stale rows remain under the empty
        // view.
        activityList.clear();
        if (isNetworkError) {
            // Only a network error offers a retry listener. An empty result just shows the no-news
            // message.
            recyclerView.showEmptyView("", true, new RecentRetryClickListener(this));
        } else {
            recyclerView.showEmptyView("未找到近期新闻", false, null);
        }
    }

    /**
     * 设置数据
     *
     * @param activityList 要设置的数据
     */
    void setData(List<GetLocationActivityListRet.CompetitionLastActivityEntity> activityList) {
        // First page: the list is taken by reference and a new adapter is attached so the list
        // redraws from scratch. Later pages are appended to the existing list and the adapter is
        // notified; for example, 15 rows plus 15 more gives 30.
        if (lastId == 0) {
            this.activityList = activityList;
            adapter = new RecentAdapter();
            recyclerView.setAdapter(adapter);
        } else {
            this.activityList.addAll(activityList);
            adapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        initHeadBar(View.VISIBLE, "近期赛事", View.GONE);

        recyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingListener(new RecentRefreshListener(this));

        // Load-more is off, so scrolling to the end does not fetch the next page.
        recyclerView.setLoadingMoreEnabled(false);

        // An empty adapter is attached at once so the list is ready before data arrives.
        adapter = new RecentAdapter();
        recyclerView.setAdapter(adapter);
    }

    class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.RecentViewHolder> {
        /**
         * Gives code that holds the adapter a typed handle on the activity.
         */
        final CompetitionRecentActivity activity = CompetitionRecentActivity.this;

        @Override
        public RecentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(CompetitionRecentActivity.this).inflate(R.layout.item_competition_recent, parent, false);
            RecentViewHolder holder = new RecentViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecentViewHolder holder, int position) {
            final GetLocationActivityListRet.CompetitionLastActivityEntity entity = activityList.get(position);
            holder.nameText.setText(entity.getActivityName());
            // The start time is treated as seconds and multiplied by 1000L into the milliseconds
            // the formatter takes. The long literal keeps the product in long arithmetic.
            holder.timeText.setText("比赛时间: " + TimeUtils.formatDateDT(entity.getActivityStartTime() * 1000L, TimeUtils.dateFormat));

            // Holders are recycled, so this resets the properties that updateStatus changes only
            // in some branches. Without it, a row could keep the hot icon or the red text of an
            // entry bound earlier.
            holder.statusText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.statusText.setTextColor(getResources().getColor(R.color.default_green_color));
            holder.statusText.setCompoundDrawablePadding(0);
            holder.nameText.setTextColor(getResources().getColor(R.color.gray_323232));

            updateStatus(holder.statusText, holder.nameText, entity);

            // The placeholder shape shows while the banner image loads.
            ImageLoader.getInstance().displayImage(entity.getBannerUrl(), holder.coverImage, ImageOptions.getDefaultDisplayOption(R.drawable.shape_place_holder));
            // A new listener is created on each bind so it carries the entry now shown in this
            // row.
            holder.rootView.setOnClickListener(new RecentSignupClickListener(this, entity));
        }

        /**
         * Sets the status text from the entity status, 0 to 4. For statuses 1 and 2, the lottery
         * state can then override it.
         */
        private void updateStatus(TextView statusView, TextView nameView, GetLocationActivityListRet.CompetitionLastActivityEntity entity) {
            statusView.setTextColor(getResources().getColor(R.color.default_green_color));
            // 根据报名状态或者抽签结果设置相应的文案
            switch (entity.getStatus()) {
                case 0:
                    // 报名未开始
                    statusView.setText("报名未开始");
                    nameView.setTextColor(getResources().getColor(R.color.default_green_color));
                    break;
                case 1:
                case 2:
                    // 报名中或报名已结束
                    if (entity.getStatus() == 1) {
                        statusView.setText("火热报名中");
                        statusView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_hot), null, null, null);
                        statusView.setTextColor(getResources().getColor(R.color.red_fd6060));
                        statusView.setCompoundDrawablePadding(com.jcodecraeer.xrecyclerview.f.dip2px(getApplicationContext(), 2));

                        nameView.setTextColor(getResources().getColor(R.color.default_green_color));
                    } else {
                        // 报名结束，活动未开始
                        statusView.setText("报名结束,活动未开始");
                    }

                    // 抽签结果
                    if (entity.getIsChoice() > 0) {
                        // 参与抽签
                        nameView.setTextColor(getResources().getColor(R.color.gray_323232));

                        // A lottery entry undoes the hot styling set above. For example, a
                        // status-1 entry with isChoice 2 ends as green "未中签" with no icon and a
                        // gray name.
                        statusView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        statusView.setTextColor(getResources().getColor(R.color.default_green_color));
                        statusView.setCompoundDrawablePadding(com.jcodecraeer.xrecyclerview.f.dip2px(getApplicationContext(), 0));

                        // isChoice values above 2 keep the registration text but still lose the
                        // icon and red colour.
                        switch (entity.getIsChoice()) {
                            case 1:
                                statusView.setText("等待抽签");
                                break;
                            case 2:
                                statusView.setText("未中签");
                                break;
                        }
                    }
                    break;
                case 3:
                    // 活动开始
                    statusView.setText("活动开始");
                    break;
                case 4:
                    // 活动结束
                    statusView.setText("活动结束");
                    // Only status 4, activity ended, gets the faded gray colour. Status 3 stays
                    // green.
                    statusView.setTextColor(getResources().getColor(R.color.gray_72323232));
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return activityList.size();
        }

        class RecentViewHolder extends RecyclerView.ViewHolder {
            View rootView;
            TextView nameText;
            TextView timeText;
            TextView statusText;
            ImageView coverImage;

            public RecentViewHolder(View itemView) {
                super(itemView);
                // The whole row is kept so the click listener can be set on it.
                rootView = itemView;
                nameText = (TextView) itemView.findViewById(R.id.tv_name);
                timeText = (TextView) itemView.findViewById(R.id.tv_time);
                statusText = (TextView) itemView.findViewById(R.id.tv_status);
                coverImage = (ImageView) itemView.findViewById(R.id.iv_cover);
            }
        }


    }
}
