/*
 * Shows the run groups the user belongs to as cards, reloading them from the server every time the
 * screen resumes. loadTeams shows a progress dialog and hands the response to MyTeamListCallback.
 * showList then binds teamList through a new TeamAdapter, or showEmptyView swaps in an empty-state
 * layout. Each card shows a badge when RedPointManager reports a pending application or new notice
 * for that team, or a last-joined group that matches it.
 */
package com.calvitia.sports.rungroup;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.viewbadger.BadgeView;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.request.RedPointReq;
import com.calvitia.sports.api.response.GetMyRunTeamListRet;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.manager.RedPointManager;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.views.CircleImageView;

import java.util.List;

public class RunGroupMyActivity extends BaseActivity {

    private LinearLayout emptyLayout;
    private RecyclerView recyclerView;

    /**
     * TeamAdapter reads this list directly, so it must be set before showList.
     */
    List<GetMyRunTeamListRet.RunTeamBaseInfo> teamList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rungroup_my);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume refreshes the list and badges whenever the user returns to this
        // screen.
        loadTeams();
    }

    private void initViews() {
        initHeadBarRes(0, R.string.run_group_my,
                4);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
    }

    final void showList() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        // A new adapter on each call rebinds every card, which also recomputes every badge.
        recyclerView.setAdapter(new TeamAdapter());
    }

    final void loadTeams() {
        ProgressDialogHelper.showProgress(this);
        ApiRequests.getMyRunTeamList(new MyTeamListCallback(this));
    }

    void showEmptyView(boolean isNetError) {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        LinearLayout layout = (LinearLayout) View.inflate(this,
                R.layout.layout_empty_state, null);
        TextView tv = (TextView) layout.findViewById(R.id.layout_empty_tv);
        Button btn = (Button) layout.findViewById(R.id.layout_empty_btn);
        // The button is shown in both cases, and its listener is given isNetError. Only the
        // network case changes the button and tip text; otherwise the layout's own text stays.
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(new MyTeamEmptyClickListener(this, isNetError));
        if (isNetError) {
            btn.setText("重试一下");
            tv.setText(R.string.tips_no_network);
        }

        // Any previous view is removed first, so repeated calls never stack empty-state views.
        emptyLayout.removeAllViews();
        if (emptyLayout.getChildCount() == 0) {
            emptyLayout.addView(layout);
        }
    }


    class TeamAdapter extends RecyclerView.Adapter<TeamAdapter.TeamViewHolder> {
        final RunGroupMyActivity activity = RunGroupMyActivity.this;


        @Override
        public TeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CardView v = (CardView) LayoutInflater.from(RunGroupMyActivity.this).inflate(
                    R.layout.item_rungroup_my, parent, false);
            return new TeamViewHolder(v);
        }

        @Override
        public void onBindViewHolder(TeamViewHolder holder, int position) {
            GetMyRunTeamListRet.RunTeamBaseInfo team = teamList.get(position);
            holder.nameView.setText(team.getName());
            holder.locationView.setText("所在地：" + team.getCity());
            holder.numsView.setText("成员数：" + team.getMemberNum());
            ImageLoader.getInstance().displayImage(team.getHeader_url(), holder.iconView);
            // The badge is recomputed on every bind because holders are reused for other teams.
            holder.updateBadge(team.getTeamId(), team.getName());

            holder.cardView.setOnClickListener(new TeamItemClickListener(this, team));
        }

        class TeamViewHolder extends RecyclerView.ViewHolder {

            CardView cardView;
            TextView nameView;
            TextView locationView;
            TextView numsView;
            CircleImageView iconView;
            BadgeView badgeView;

            public TeamViewHolder(View itemView) {
                super(itemView);

                cardView = (CardView) itemView;
                nameView = (TextView) itemView.findViewById(R.id.run_group_name_tv);
                locationView = (TextView) itemView.findViewById(R.id.run_group_location_tv);
                numsView = (TextView) itemView.findViewById(R.id.run_group_nums_tv);
                iconView = (CircleImageView) itemView.findViewById(R.id.run_group_icon);
                badgeView = (BadgeView)itemView.findViewById(R.id.badge_rungroup);
                // The badge stays hidden until updateBadge decides otherwise.
                badgeView.setVisibility(View.INVISIBLE);
            }

            /**
             * Checks pending applications first, then new notices, then the last joined group, and
             * the first match shows the badge. Every path sets the visibility, so a reused holder
             * never keeps a stale badge.
             */
            private void updateBadge(long groupId, String groupName) {
                //有未处理申请
                List<RedPointReq.RunTeamRed> reds = RedPointManager.getInstance().getNewRunGroupApply(0);
                if (reds != null && reds.size() > 0) {
                    for(RedPointReq.RunTeamRed red : reds) {
                        if (red.getTeamId() == groupId) {
                            badgeView.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                }

                //有新通告消息
                reds = RedPointManager.getInstance().getNewRunGroupNotice(0);
                if (reds != null && reds.size() > 0) {
                    for(RedPointReq.RunTeamRed red : reds) {
                        if (red.getTeamId() == groupId) {
                            badgeView.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                }
                RedPointReq.RunTeamInfo info = RedPointManager.getInstance().getLastJoninRunGroupInfo(0);
                // The last-joined info matches a team either by id or by equal name.
                if (info != null && (info.getTeamId() == groupId || info.getLastJoinName().equals(groupName))) {
                    badgeView.setVisibility(View.VISIBLE);
                } else {
                    badgeView.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // There is one card per team, with no footer or header rows.
            return teamList.size();
        }

    }
}
