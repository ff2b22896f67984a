/*
 * Shows a paged ranking of one run team's members, with a distance or step category taken from the
 * "fragment_index" argument and one of four tabs chosen by the user. Clicking a tab clears the
 * other tabs' selection and underlines, resets paging, maps category plus tab to rankType (1–4 for
 * category 0, 5–8 for category 1), records the tab on the host activity and requests a page via
 * ApiRequests.getRunTeamOrder. A response handler holding this fragment then fills rankings and
 * calls showList or showEmptyState. While noMoreData is false the adapter adds a trailing
 * load-more row, and showList reattaches a scroll listener each time. The host activity must be a
 * RunGroupAchievementActivity, since onCreate and updateTabState cast to it.
 */
package com.calvitia.sports.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvitia.sports.R;
import com.calvitia.sports.api.response.GetRunTeamOrderRet;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.rungroup.RunGroupAchievementActivity;
import com.calvitia.sports.utils.FileLogger;
import com.calvitia.sports.utils.SportsTextFormatter;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.views.DividerItemDecoration;

import java.util.List;

public class RunGroupAchievementFragement extends BaseFragment {

    int pullDistance;

    private long teamId;

    private LinearLayout emptyLayout;

    private Button tabButton1, tabButton2,tabButton3,tabButton4;

    private View tabLine1, tabLine2, tabLine3,tabLine4;

    TextView tipsText;

    SwipeRefreshLayout refreshLayout;

    RecyclerView recyclerView;

    RankingAdapter adapter;

    int page = 0;

    private int rankType = 0;

    /**
     * Category 0 maps the four tabs to rankType 1–4 and category 1 to 5–8; any other value leaves
     * rankType as it was.
     */
    int category; //0: distance, 1: steps

    int pageSize = 15;

    /**
     * Read by the adapter without a null check, so it must be set before showList creates the
     * adapter.
     */
    List<GetRunTeamOrderRet.RunTeamOrderEntity> rankings;

    boolean loading;
    /**
     * While false, the adapter appends a load-more footer; updateTabState resets it for each new
     * tab.
     */
    boolean noMoreData;
    private RecyclerView.OnScrollListener scrollListener;
    float pullStartY = -1f;

    public static RunGroupAchievementFragement newInstance(int index) {
        Bundle bundle = new Bundle();
        // Stored under the same key that onCreateView reads as category.
        bundle.putInt("fragment_index", index);
        RunGroupAchievementFragement fragment = new RunGroupAchievementFragement();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the fragment is hosted by any other activity.
        teamId = ((RunGroupAchievementActivity) getActivity()).getTeamId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be read before initViews, because initViews clicks a tab and updateTabState uses
        // category to choose rankType.
        category = getArguments().getInt("fragment_index");
        View rootView = inflater.inflate(R.layout.fragment_rungroup_achievement,
                container, false);
        initViews(rootView);
        return rootView;
    }

    final void loadRanking() {
        ApiRequests.getRunTeamOrder(teamId, rankType, pageSize, page, new RunGroupAchievementResponseHandler(this));
    }

    final void showList() {
        refreshLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        // A first page gets a fresh adapter bound to the current rankings; later pages only notify
        // the existing one.
        if (page == 0) {
            adapter = new RankingAdapter();
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Removing the previous listener before adding a new one keeps a single scroll listener
        // attached across repeated showList calls.
        recyclerView.removeOnScrollListener(scrollListener);
        scrollListener = new RunGroupScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);
    }

    void showEmptyState(boolean isNetWorkError) {
        refreshLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        // A fresh empty-state layout is inflated on every call, and removeAllViews below ensures
        // only the latest one is displayed.
        LinearLayout layout = (LinearLayout) View.inflate(getActivity(), R.layout.layout_empty_state, null);
        TextView emptyText = (TextView) layout.findViewById(R.id.layout_empty_tv);
        Button retryButton = (Button) layout.findViewById(R.id.layout_empty_btn);
        if (isNetWorkError) {
            retryButton.setVisibility(View.VISIBLE);
            // The retry button appears only for network errors and hands the click to
            // RunGroupRetryClickListener.
            retryButton.setText("重试一下");
            retryButton.setOnClickListener(new RunGroupRetryClickListener(this));
            emptyText.setText(R.string.tips_no_network);
        } else {
            retryButton.setVisibility(View.GONE);
            emptyText.setText(R.string.tips_no_achievement);
        }
        emptyLayout.removeAllViews();
        emptyLayout.addView(layout);
    }

    private void initViews(View view) {

        emptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);

        tabButton1 = (Button) view.findViewById(R.id.tab_btn1);
        tabButton2 = (Button) view.findViewById(R.id.tab_btn2);
        tabButton3 = (Button) view.findViewById(R.id.tab_btn3);
        tabButton4 = (Button) view.findViewById(R.id.tab_btn4);
        tabLine1 = view.findViewById(R.id.tab_line1);
        tabLine2 = view.findViewById(R.id.tab_line2);
        tabLine3 = view.findViewById(R.id.tab_line3);
        tabLine4 = view.findViewById(R.id.tab_line4);

        tabButton1.setOnClickListener(new TabClickListener());
        tabButton2.setOnClickListener(new TabClickListener());
        tabButton3.setOnClickListener(new TabClickListener());
        tabButton4.setOnClickListener(new TabClickListener());

        tipsText = (TextView)view.findViewById(R.id.tips_tv);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.default_green_color);
        // The swipe gesture starts disabled, although the refresh listener is still installed
        // below.
        refreshLayout.setEnabled(false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        // Posted so the touch setup runs after the RecyclerView is attached and laid out.
        recyclerView.post(new RunGroupTouchSetupTask(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        refreshLayout.setOnRefreshListener(new RunGroupRefreshListener(this));
        // Selects the second tab on creation, which runs updateTabState and the first loadRanking,
        // so the initial rankType is 2 for category 0 and 6 for category 1.
        tabButton2.performClick();
    }

    class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            tabButton1.setSelected(false);
            tabButton2.setSelected(false);
            tabButton3.setSelected(false);
            tabButton4.setSelected(false);
            tabLine1.setVisibility(View.GONE);
            tabLine2.setVisibility(View.GONE);
            tabLine3.setVisibility(View.GONE);
            tabLine4.setVisibility(View.GONE);
            v.setSelected(true);
            // Assumes each tab button sits in a RelativeLayout whose child at index 1 is its
            // underline, so only the clicked tab's line is shown.
            RelativeLayout parent = (RelativeLayout) v.getParent();
            parent.getChildAt(1).setVisibility(View.VISIBLE);

            // Must run before loadRanking so the request uses the new rankType and page 0.
            updateTabState();
            loadRanking();
        }
    }

    /**
     * Valid indexes are 1 to 4; any other value is ignored. It needs initViews to have run, since
     * the tab buttons are null before that.
     */
    public void setCurrentTabIndex(int index) {
        switch (index) {
            case 1:
                tabButton1.performClick();
                break;
            case 2:
                tabButton2.performClick();
                break;
            case 3:
                tabButton3.performClick();
                break;
            case 4:
                tabButton4.performClick();
                break;
            default:
                break;
        }
    }

    private void updateTabState() {
        page = 0;
        noMoreData = false;
        if(tabButton1.isSelected()) {
            ((RunGroupAchievementActivity) getActivity()).pageIndex = 1;
            if (category == 0) {
                rankType = 1;
            } else if (category == 1) {
                rankType = 5;
            }
        } else if(tabButton2.isSelected()) {
            ((RunGroupAchievementActivity)getActivity()).pageIndex = 2;
            if (category == 0) {
                rankType = 2;
            } else if (category == 1) {
                rankType = 6;
            }
        }else if(tabButton3.isSelected()) {
            ((RunGroupAchievementActivity)getActivity()).pageIndex = 3;
            if (category == 0) {
                rankType = 3;
            } else if (category == 1) {
                rankType = 7;
            }
        }else if(tabButton4.isSelected()) {
            ((RunGroupAchievementActivity)getActivity()).pageIndex = 4;
            if (category == 0) {
                rankType = 4;
            } else if (category == 1) {
                rankType = 8;
            }
        }
        FileLogger.e(getActivity(), "TAG", "type: " + rankType);
    }

    class RankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final RunGroupAchievementFragement fragment = RunGroupAchievementFragement.this;

        private static final int TYPE_ITEM = 0;
        private static final int TYPE_LOAD_MORE = 1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_ITEM) {
                LinearLayout rankingItem = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_rungroup_ranking, parent, false);
                holder = new RankingViewHolder(rankingItem);
            } else if (viewType == TYPE_LOAD_MORE) {
                View loadMoreItem = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, parent, false);
                holder = new LoadMoreViewHolder(loadMoreItem);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof RankingViewHolder) {
                RankingViewHolder rankingHolder = (RankingViewHolder) holder;
                final GetRunTeamOrderRet.RunTeamOrderEntity entity = rankings.get(position);
                rankingHolder.nameText.setText(entity.getUserName());
                // rankType 5–8 are step rankings; for example a total of 150000 gets the unit "万步"
                // and 80000 gets "步", while the number itself comes from
                // TimeUtils.formatTotalStep.
                if (rankType > 4) {
                    rankingHolder.distanceText.setText(TimeUtils.formatTotalStep((long) entity.getTotal()));
                    if (entity.getTotal()> 100000) {
                        rankingHolder.unitText.setText("万步");
                    } else {
                        rankingHolder.unitText.setText("步");
                    }
                } else {
                    // Ranks 1–4 show the total as a distance in kilometres.
                    rankingHolder.distanceText.setText(TimeUtils.formatTotalDistance((float) entity.getTotal()));
                    rankingHolder.unitText.setText("公里");
                }
                SportsTextFormatter.setBigNumberFont(getActivity(), rankingHolder.distanceText);
                // The first three positions show a medal background with no text; for example
                // position 3 shows "4". The background is cleared there because a recycled holder
                // may still carry a medal.
                if (position < 3) {
                    rankingHolder.rankText.setText("");
                    if (position == 0) {
                        rankingHolder.rankText.setBackgroundResource(R.drawable.icon_medal1_big);
                    } else if (position == 1) {
                        rankingHolder.rankText.setBackgroundResource(R.drawable.icon_medal2_big);
                    } else if (position == 2) {
                        rankingHolder.rankText.setBackgroundResource(R.drawable.icon_medal3_big);
                    }
                } else {
                    rankingHolder.rankText.setText(position + 1 + "");
                    rankingHolder.rankText.setBackground(null);
                }
                rankingHolder.rootView.setOnClickListener(new RunGroupMemberClickListener(this,entity));
            }
        }

        @Override
        public int getItemCount() {
            // With more data expected, one extra row holds the footer: for example 15 rankings
            // give 16 rows and position 15 is the load-more row. An empty list gives 0 rows, so
            // the footer never shows alone.
            if (noMoreData) {
                return rankings.size();
            } else {
                return rankings.size() == 0 ? 0 : rankings.size() + 1;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position is a footer, and only while noMoreData is false; this matches
            // the extra row added in getItemCount.
            if (noMoreData) {
                return TYPE_ITEM;
            } else if (position + 1 == getItemCount()) {
                return TYPE_LOAD_MORE;
            } else {
                return TYPE_ITEM;
            }
        }

        class RankingViewHolder extends RecyclerView.ViewHolder {

            View rootView;

            TextView rankText;

            TextView nameText;

            TextView distanceText;

            TextView unitText;

            public RankingViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                rankText = (TextView) itemView.findViewById(R.id.item_ranking_tv);
                nameText = (TextView) itemView.findViewById(R.id.user_name_tv);
                distanceText = (TextView) itemView.findViewById(R.id.item_distances_tv);
                unitText = (TextView) itemView.findViewById(R.id.item_distances_unit_tv);
            }
        }

        class LoadMoreViewHolder extends RecyclerView.ViewHolder {


            /**
             * Binds nothing, since onBindViewHolder handles only RankingViewHolder.
             */
            public LoadMoreViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
