/*
 * Lists the members who have signed in to the current run-group activity. onCreate sets up an
 * XRecyclerView with SigninedListRefreshListener as its loading listener and load-more turned off.
 * loadMembers then requests the members for the activity and team held in RunGroupDataHolder,
 * passing lastMemberId and a SigninedMemberResponseHandler built with this activity.
 * onMembersLoaded and showEmptyView are package-visible, so those handler classes in this package
 * can call them.
 */
package com.calvitia.sports.rungroup;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.response.GetOrgActivitySigninMemberRet;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.utils.ScreenUtils;
import com.calvitia.sports.utils.TimeUtils;

import java.util.List;

public class RungroupActiveSigninedListActivity extends BaseActivity {

    private List<GetOrgActivitySigninMemberRet.MemberInfo> members;
    private MemberAdapter memberAdapter = new MemberAdapter();
    XRecyclerView recyclerView;
    /**
     * When this is empty or null, the list is on its first page: onMembersLoaded replaces the list
     * and showEmptyView acts. A non-empty value makes onMembersLoaded append instead.
     */
    String lastMemberId;
    private int pageSize = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rungroup_active_signined_list);
        initViews();
        loadMembers();
    }

    private void initViews() {
        initHeadBar(0, "已签到列表", View.INVISIBLE);
        recyclerView = (XRecyclerView) findViewById(R.id
                .recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadingListener(new SigninedListRefreshListener(this));
        // Only the first page is fetched through the loading listener, because load-more is
        // disabled.
        recyclerView.setLoadingMoreEnabled(false);
    }

    final void loadMembers() {
        ApiRequests.getRunTeamActivitySigninMember(RunGroupDataHolder.instance().getActivityId(),
                RunGroupDataHolder.instance().getDetailInfoEntity().getTeamId(),
                lastMemberId,
                new SigninedMemberResponseHandler(this));
    }

    final void showEmptyView() {
        // The empty view appears only on a first-page load, never after appending.
        if (TextUtils.isEmpty(lastMemberId)) {
            View emptyView = View.inflate(
                    this,
                    R.layout.layout_empty_state,
                    null);
            ((TextView) emptyView.findViewById(R.id.layout_empty_tv)).setText("还没有人签到");
            View contentView = emptyView;
            // The header spans the screen width. Its height is the screen height minus the dip2px
            // result for 88, plus the status-bar height.
            contentView.setLayoutParams(new XRecyclerView.LayoutParams(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this) - com.jcodecraeer.xrecyclerview.f.dip2px(this, 88.0F) + ScreenUtils.getStatusBarHeight(this)));
            // Any earlier header is removed first, so repeated empty results never stack headers.
            if (recyclerView.isHadHeaderView()) {
                recyclerView.removeHeaderView();
            }
            recyclerView.addHeaderView(contentView);
        }
    }

    void onMembersLoaded(GetOrgActivitySigninMemberRet.RunTeamActivityMemberRes r) {
        // On a first page the list is replaced by the response's vector; on later pages the
        // response is appended to it.
        if (TextUtils.isEmpty(lastMemberId)) {
            members = r.getMemberVec();
        } else {
            members.addAll(r.getMemberVec());
        }
        if (TextUtils.isEmpty(lastMemberId)) {
            // A first page gets a fresh adapter bound to the new list, while an appended page only
            // notifies the existing adapter.
            memberAdapter = new MemberAdapter();
            recyclerView.setAdapter(memberAdapter);
        } else {
            memberAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the activity's members field directly for both item count and binding.
     */
    class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.MemberViewHolder> {

        class MemberViewHolder extends RecyclerView.ViewHolder {
            private ImageView avatarView;
            private TextView nameView;
            private TextView timeView;

            public MemberViewHolder(View itemView) {
                super(itemView);
                avatarView = (ImageView) itemView.findViewById(R.id.item_rungroup_setting_icon);
                nameView = (TextView) itemView.findViewById(R.id.item_rungroup_setting_content);
                timeView = (TextView) itemView.findViewById(R.id.item_rungroup_setting_subcontent);
            }
        }

        @Override
        public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout v = (LinearLayout) LayoutInflater.from(
                    RungroupActiveSigninedListActivity.this)
                    .inflate(R.layout.item_active_signined, parent, false);
            return new MemberViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MemberViewHolder holder, int position) {
            GetOrgActivitySigninMemberRet.MemberInfo info = members.get(position);
            ImageLoader.getInstance().displayImage(info.getHeadUrl(), holder.avatarView);
            holder.nameView.setText(info.getName());
            // The L suffix keeps the multiplication in long arithmetic, so a seconds value such as
            // 1600000000 becomes 1600000000000 ms without int overflow.
            holder.timeView.setText(TimeUtils.formatDateDT(info.getSigninTime() * 1000L));
        }

        @Override
        public int getItemCount() {
            return members.size();
        }
    }
}
