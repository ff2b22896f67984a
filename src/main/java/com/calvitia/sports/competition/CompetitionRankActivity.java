/*
 * Shows a paged team leaderboard for one competition activity, with a header card for the viewer's
 * own rank and team. onCreate reads the team and activity ids from the intent, builds the list and
 * starts a header refresh. loadData sends those ids, with offset and pageSize, to the server and
 * passes RankResponseHandler as the callback. showRanking is the display path for a loaded
 * ranking: it swaps in the new list and rebuilds the header from rankData. showEmpty is the path
 * for no data: it clears the list and header and shows an empty view. The adapter reads the outer
 * teamList on every bind, so reassigning that field changes the rows once the adapter is
 * refreshed.
 */
package com.calvitia.sports.competition;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.response.GetLocationActivitySortTeamRet;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.views.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CompetitionRankActivity extends BaseActivity {
    private int teamId;
    private int activityId;
    /**
     * Replaced in initViews. It reads teamList through the enclosing activity instead of holding
     * its own copy.
     */
    private RankAdapter adapter = new RankAdapter();
    /**
     * Holds the current rows. showRanking replaces it by reference without copying, and showEmpty
     * clears it.
     */
    private List<GetLocationActivitySortTeamRet.CompetitionTeamSortEntity> teamList = new ArrayList<>();
    XRecyclerView recyclerView;
    /**
     * The full server response that the header is built from. updateHeader dereferences it, so it
     * must be set before showRanking runs.
     */
    GetLocationActivitySortTeamRet rankData;
    /**
     * updateHeader inflates this lazily and showEmpty detaches it again, so its presence in the
     * header list matches whether a ranking is shown.
     */
    private View headerView;
    /**
     * The paging window sent with every request. Offset 0 with a pageSize of 15 asks for the first
     * 15 teams.
     */
    private int offset = 0;
    int pageSize = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition_rank);
        // Both ids default to 0 when the extra is missing.
        teamId = getIntent().getIntExtra("team_id", 0);
        activityId = getIntent().getIntExtra("activity_id", 0);
        initViews();
        // Triggers the list's header refresh as soon as the screen opens, instead of waiting for
        // the user to pull.
        recyclerView.headerViewRefresh();
    }

    /**
     * 加载排行榜
     */
    final void loadData() {
        ApiRequests.getLocationActivitySortTeam(teamId, activityId, offset, pageSize, new RankResponseHandler(this));
    }

    /**
     * 无数据时，展示空界面
     *
     * @param isNetworkError 是否是网络错误
     */
    void showEmpty(boolean isNetworkError) {
        // Removing the header here makes updateHeader inflate a fresh one the next time a ranking
        // arrives.
        teamList.clear();
        if (recyclerView.getHeaderViews().contains(headerView)) {
            recyclerView.getHeaderViews().remove(headerView);
        }
        // A network error gets an empty view with a retry listener. An empty ranking gets an
        // encouraging message and no listener.
        if (isNetworkError) {
            recyclerView.showEmptyView("", true, new RankRetryClickListener(this));
        } else {
            recyclerView.showEmptyView("加油，排行榜等着你~~！", false, 1, null);
        }
    }

    /**
     * 展示排行榜
     *
     * @param teamList 排行榜数据
     */
    void showRanking(List<GetLocationActivitySortTeamRet.CompetitionTeamSortEntity> teamList) {
        Log.e("TAG", "initDatas");
        // With pageSize at 15, this branch removes the empty view, rebuilds the header and
        // reattaches the adapter so the list redraws from the new teamList. The other branch keeps
        // the header and adapter and only notifies the adapter.
        if (pageSize <= 15) {
            recyclerView.removeEmptyView();
            this.teamList = teamList;
            updateHeader();
            recyclerView.setAdapter(adapter);
        } else {
            this.teamList = teamList;
            adapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        initHeadBar(View.VISIBLE, "排行榜", View.GONE);

        recyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // RankRefreshListener receives the list's refresh callbacks. Load-more is switched off
        // below, so scrolling to the end asks for nothing more.
        recyclerView.setLoadingListener(new RankRefreshListener(this));

        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLoadingMoreEnabled(false);

        // The adapter is attached while empty so the list has one before any data arrives.
        // getItemCount reads teamList, which starts as an empty list.
        adapter = new RankAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * 更新排行榜头
     */
    private void updateHeader() {
        // Inflates and attaches the header only when it is absent, so repeated refreshes reuse one
        // header instead of stacking copies.
        if (!recyclerView.getHeaderViews().contains(headerView)) {
            headerView = View.inflate(CompetitionRankActivity.this, R.layout.layout_org_ranking_header, null);
            recyclerView.addHeaderView(headerView);
        }

        final TextView headerOrderView = (TextView) headerView.findViewById(R.id.header_order_tv);
        final TextView headerNameView = (TextView) headerView.findViewById(R.id.header_name_tv);

        // 我的排名
        if (rankData.getResponse().getMySort() > 0) {
            ((LinearLayout) headerOrderView.getParent()).setBackgroundResource(R.drawable.icon_medal);
            // A positive mySort is the viewer's rank and gets the medal background and the rank
            // label. Zero or a negative value means unranked: the disabled medal is shown and both
            // texts are blanked.
            headerOrderView.setText("" + rankData.getResponse().getMySort());
            TextView orderTagView = (TextView) headerView.findViewById(R.id.header_order_tag_tv);
            orderTagView.setText("排名");
        } else {
            ((LinearLayout) headerOrderView.getParent()).setBackgroundResource(R.drawable.icon_medal_disable);
            headerOrderView.setText("");
            TextView orderTagView = (TextView) headerView.findViewById(R.id.header_order_tag_tv);
            orderTagView.setText("");
        }

        // 我所在的队
        if (!TextUtils.isEmpty(rankData.getResponse().getMyTeamName())) {
            // An empty team name leaves the text the header already shows, either from the layout
            // or from an earlier refresh.
            headerNameView.setText(rankData.getResponse().getMyTeamName());
        }
    }

    /**
     * Binds one row per team from the outer teamList. The rank shown comes from the row position
     * plus one, not from a field of the entity.
     */
    class RankAdapter extends RecyclerView.Adapter<RankAdapter.RankViewHolder> {

        @Override
        public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_competition_rank, parent, false);
            RankViewHolder holder = new RankViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RankViewHolder holder, int position) {
            final GetLocationActivitySortTeamRet.CompetitionTeamSortEntity entity = teamList.get(position);

            // 排名
            if (position < 3) {
                // The first three rows clear the number and show a gold, silver or bronze medal
                // background instead.
                holder.rankText.setText("");
                if (position == 0) {
                    holder.rankText.setBackgroundResource(R.drawable.icon_medal1_big);
                } else if (position == 1) {
                    holder.rankText.setBackgroundResource(R.drawable.icon_medal2_big);
                } else if (position == 2) {
                    holder.rankText.setBackgroundResource(R.drawable.icon_medal3_big);
                }
            } else {
                // From the fourth row on, the row shows its number: position 3 shows "4". Clearing
                // the background removes a medal left on a recycled holder.
                holder.rankText.setText("" + (position + 1));
                holder.rankText.setBackground(null);
            }
            holder.teamNameText.setText(entity.getTeamName());
            holder.leaderText.setText("队长: " + entity.getLeaderName());
            // Shows the team's elapsed time as formatted by TimeUtils.
            holder.distanceText.setText(TimeUtils.formatElapsedTime(entity.getWasteTime()));

            // Status 0 means the team is still running and shows its current task step in gray.
            // Any other status shows as finished in green.
            if (entity.getStatus() == 0) {
                holder.statusText.setText("当前进度:" + "任务" + entity.getSteps());
                holder.statusText.setTextColor(getResources().getColor(R.color.gray_72323232));
            } else {
                holder.statusText.setText("已完赛");
                holder.statusText.setTextColor(getResources().getColor(R.color.default_green_color));
            }
        }

        @Override
        public int getItemCount() {
            return teamList.size();
        }

        class RankViewHolder extends RecyclerView.ViewHolder {
            TextView rankText;
            TextView teamNameText;
            TextView leaderText;
            TextView distanceText;
            TextView statusText;

            public RankViewHolder(View itemView) {
                super(itemView);
                rankText = (TextView) itemView.findViewById(R.id.item_ranking_tv);
                teamNameText = (TextView) itemView.findViewById(R.id.tv_name);
                leaderText = (TextView) itemView.findViewById(R.id.tv_subcontent);
                distanceText = (TextView) itemView.findViewById(R.id.tv_distance);
                statusText = (TextView) itemView.findViewById(R.id.tv_status);
            }
        }
    }
}
