/*
 * Lists join applications for one run group, whose id comes from the run_group_team_id intent
 * extra, in a paged RecyclerView with pull-to-refresh. onCreate builds the views and requests the
 * first page, and ApplyerListResponseHandler receives the response. showList or showEmptyView then
 * switches between the list and an empty state, which offers a retry button on network errors.
 * MemberAdapter reads applyerList and hasMore straight from the activity, so both must be set
 * before showList runs. handleApply sends one action type for a single applicant and hands the
 * action, the entity and its row to MemberApproveCallback.
 */
package com.calvitia.sports.rungroup;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.response.GetRunTeamApplyerRet.RunTeamApplyerEntity;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.views.CircleImageView;
import com.calvitia.sports.views.DividerItemDecoration;

import java.util.List;

public class RunGroupMemberManageActivity extends BaseActivity {

    /**
     * Team whose applicants are requested; it is 0 when the intent carries no run_group_team_id
     * extra.
     */
    private long teamId;

    /**
     * pageSize is sent as the page length on every request. pageNo starts at 0 and decides in
     * showList whether a new adapter is built.
     */
    int pageSize = 15, pageNo;
    private LinearLayout emptyLayout;
    SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    String keyword;
    List<RunTeamApplyerEntity> applyerList;
    MemberAdapter memberAdapter;
    /**
     * hasMore decides whether the adapter appends a footer row (see getItemCount).
     */
    boolean hasMore, loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rungroup_member);
        teamId = getIntent().getLongExtra("run_group_team_id", 0l);
        initViews();
        // Requests page 0 as soon as the views exist.
        loadApplyers();
    }

    private void initViews() {
        initHeadBarRes(0, R.string.run_group_member_apply_manage,
                4);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout
                .setColorSchemeResources(R.color.default_green_color);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(
                this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        // The refresh listener is given this activity rather than defined inline.
        swipeRefreshLayout.setOnRefreshListener(new ApplyerRefreshListener(this));
    }

    final void showList() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        // Page 0 replaces any earlier adapter, so a refresh shows only the new data. Later pages
        // keep the adapter and only tell it that applyerList changed.
        if (pageNo == 0) {
            memberAdapter = new MemberAdapter();
            recyclerView.setAdapter(memberAdapter);
        } else {
            memberAdapter.notifyDataSetChanged();
        }
        recyclerView.addOnScrollListener(new ApplyerScrollListener(this));
    }

    /**
     * Moves the first approved entry (status 1) to just before the second approved entry, or to
     * the end when there is only one. Example: statuses [0,1,0,1] become [0,0,moved,1].
     */
    final void reorderApplyers() {
        // 将第一个已同意的成员移到下一个已同意成员之前，没有则移到末尾
        int lastEndPos = 0, i = 0;
        boolean reorderd = false;

        // Placeholder that the loop replaces with the first approved entry it finds.
        RunTeamApplyerEntity applyer = new RunTeamApplyerEntity();
        // The first status-1 entry is stored in applyer and its index in lastEndPos. The loop
        // breaks at the second one, leaving its index in i. Without a second match, i runs to the
        // list size.
        for (; i < applyerList.size(); i++) {
            RunTeamApplyerEntity entry = applyerList.get(i);
            if (entry.getStatus() == 1) {
                if (reorderd) {
                    break;
                }
                reorderd = true;
                applyer = entry;
                lastEndPos = i;
            }
        }
        // i reaching the size means there is no second approved entry, and 0 then marks "append at
        // the end". A real second match is never at index 0, because it always comes after the
        // first.
        if (i >= applyerList.size()) {
            i = 0;
        }

        applyerList.remove(lastEndPos);
        if (i == 0) {
            applyerList.add(applyerList.size(), applyer);
        } else {
            // Removing the entry shifts every later element left by one, so the second approved
            // entry now sits at i - 1. With [0,1,0,1], lastEndPos is 1 and i is 3, removal leaves
            // [0,0,1], and the insert at 2 puts the moved entry before the last one.
            applyerList.add(i - 1, applyer);
        }

        // Two positions change, so the whole list is refreshed.
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * With isNetError the empty state shows the no-network text and a retry button that reloads.
     * Otherwise it shows the no-applicant text with the button hidden.
     */
    void showEmptyView(boolean isNetError) {
        swipeRefreshLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        LinearLayout layout = (LinearLayout) View.inflate(this,
                R.layout.layout_empty_state, null);
        TextView tv = (TextView) layout.findViewById(R.id.layout_empty_tv);
        Button btn = (Button) layout.findViewById(R.id.layout_empty_btn);
        if (isNetError) {
            btn.setVisibility(View.VISIBLE);
            btn.setText("重试一下");
            btn.setOnClickListener(new ApplyerReloadClickListener(this));
            tv.setText(R.string.tips_no_network);
        } else {
            btn.setVisibility(View.GONE);
            tv.setText(R.string.tips_no_applyer);
        }

        // Earlier views are removed first and the view is attached only when emptyLayout has no
        // child, so repeated calls never stack empty-state views.
        emptyLayout.removeAllViews();
        if (emptyLayout.getChildCount() == 0) {
            emptyLayout.addView(layout);
        }
    }

    /** 加载列表数据 */
    final void loadApplyers() {
        // Sends the current pageNo, pageSize and keyword. The response goes to
        // ApplyerListResponseHandler, which holds this activity.
        ApiRequests.getRunTeamApplyer(teamId, pageSize, pageNo, keyword,
                new ApplyerListResponseHandler(this));
    }

    void handleApply(RunTeamApplyerEntity applyer, int actionType, int pos) {
        // The progress dialog is shown before the request, and MemberApproveCallback receives the
        // action type, applicant and row position with the result.
        ProgressDialogHelper.showProgress(this);
        ApiRequests.handleRunTeamApplyer(teamId, applyer.getUid(),
                actionType, new MemberApproveCallback(this, actionType,
                        applyer, pos));
    }


    /**
     * Binds applyerList rows as MemberViewHolder and an optional trailing row as FooterViewHolder,
     * using the activity's hasMore flag to decide whether that row exists.
     */
    class MemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final RunGroupMemberManageActivity activity = RunGroupMemberManageActivity.this;

        private static final int TYPE_ITEM = 0;
        private static final int TYPE_FOOTER = 1;

        /**
         * Tracks whether the top strip has already been shown on an approved row since row 0 was
         * last bound.
         */
        private boolean topShown = false;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_ITEM) {
                LinearLayout v = (LinearLayout) LayoutInflater.from(RunGroupMemberManageActivity.this).inflate(
                        R.layout.item_rungroup_member_manage, parent, false);
                holder = new MemberViewHolder(v);
            } else if (viewType == TYPE_FOOTER) {
                View v = LayoutInflater.from(RunGroupMemberManageActivity.this).inflate(
                        R.layout.layout_load_more, parent, false);
                holder = new FooterViewHolder(v);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Footer rows need no binding; only applicant rows are filled.
            if (holder instanceof MemberViewHolder) {
                MemberViewHolder memberHolder = ((MemberViewHolder) holder);
                RunTeamApplyerEntity applyer = applyerList.get(position);
                memberHolder.nameView.setText(applyer.getName());
                memberHolder.reasonView.setText("申请理由：" + applyer.getApplyReason());
                DisplayImageOptions options = ImageOptions.getDefaultDisplayOption(R.drawable.common_default_userphoto_78);
                ImageLoader.getInstance().displayImage(applyer.getHeaderUrl(), memberHolder.avatarView, options);

                // Approved applicants show the approved label and join time in place of the action
                // buttons. Pending ones show the buttons.
                if (applyer.getStatus() == 1) {
                    memberHolder.alreadyAllowView.setVisibility(View.VISIBLE);
                    memberHolder.buttonLayout.setVisibility(View.GONE);
                    memberHolder.joinTimeView.setVisibility(View.VISIBLE);
                    memberHolder.joinTimeView.setText("加入时间：" + applyer.getTime());
                } else {
                    memberHolder.alreadyAllowView.setVisibility(View.GONE);
                    memberHolder.buttonLayout.setVisibility(View.VISIBLE);
                    memberHolder.joinTimeView.setVisibility(View.GONE);
                    // Each listener captures the applicant and the position at bind time.
                    memberHolder.ignoreButton.setOnClickListener(new MemberApproveClickListener(this, applyer, position));
                    memberHolder.allowButton.setOnClickListener(new MemberRejectClickListener(this, applyer, position));
                }

                // 色带单独顯示一次
                if (position == 0) {
                    // Row 0 always shows the strip and resets the flag. If row 0 is itself
                    // approved, the flag is set, so no later row shows the strip. Otherwise only
                    // the first approved row bound afterwards shows it. Because topShown lives in
                    // the adapter, the result depends on the order in which rows are bound.
                    topShown = false;
                    if (applyer.getStatus() == 1) topShown = true;
                    memberHolder.topView.setVisibility(View.VISIBLE);
                } else {
                    if (applyer.getStatus() == 1 && !topShown) {
                        memberHolder.topView.setVisibility(View.VISIBLE);
                        topShown = true;
                    } else {
                        memberHolder.topView.setVisibility(View.GONE);
                    }
                }
            }
        }

        class MemberViewHolder extends RecyclerView.ViewHolder {

            private CircleImageView avatarView;
            private TextView nameView;
            private TextView reasonView;
            private TextView alreadyAllowView;
            private LinearLayout buttonLayout;
            private Button ignoreButton;
            private Button allowButton;
            private TextView joinTimeView;
            private View topView;

            public MemberViewHolder(View itemView) {
                super(itemView);

                avatarView = (CircleImageView) itemView.findViewById(R.id.user_icon);
                nameView = (TextView) itemView.findViewById(R.id.user_name_tv);
                reasonView = (TextView) itemView.findViewById(R.id.reason_tv);
                alreadyAllowView = (TextView) itemView.findViewById(R.id.tv_already_allow);
                buttonLayout = (LinearLayout) itemView.findViewById(R.id.ll_btn);
                ignoreButton = (Button) itemView.findViewById(R.id.btn_ignore);
                allowButton = (Button) itemView.findViewById(R.id.btn_allow);
                joinTimeView = (TextView) itemView.findViewById(R.id.join_time_tv);
                topView = itemView.findViewById(R.id.item_top_view);
            }
        }

        class FooterViewHolder extends RecyclerView.ViewHolder {

            public FooterViewHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public int getItemCount() {
            // The footer is added only when there are no more pages and the list is not empty.
            // Example: 5 applicants with hasMore false give 6 rows, with row 5 as the footer. With
            // hasMore true there are 5 rows, and with 0 applicants there are 0 rows.
            return hasMore ? applyerList.size() : (applyerList.size() == 0 ? 0 : applyerList.size() + 1);
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position, and only when a footer exists, is the footer type. Every
            // other position maps to an applyerList entry.
            if (!hasMore && (position + 1) == getItemCount()) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }

    }

}
