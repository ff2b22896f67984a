/*
 * Lists a run team's members in pages of fifteen, binding them in a RecyclerView with a load-more
 * footer, or shows an empty or retry panel instead. The team id and an admin-type flag arrive as
 * intent extras. Flag 1 turns the list into a management view with kick buttons; otherwise
 * nickname buttons appear for the team admin on every row, or only on the user's own row. Paging
 * state lives in package-visible fields (members, pageIndex, isLoading, isLastPage), next to
 * helper listener and response-handler classes that are each built with this activity. initViews
 * must run before loadMembers because loadMembers uses the refresh layout.
 */
package com.calvitia.sports.rungroup;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.response.GetMyRunTeamDetailInfoRet;
import com.calvitia.sports.api.response.GetRunTeamMemberRet;
import com.calvitia.sports.dialog.DialogUtils;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.views.CircleImageView;
import com.calvitia.sports.views.DividerItemDecoration;

import java.util.List;

public class RunGroupMemberActivity extends BaseActivity {

	private RecyclerView recyclerView;
	SwipeRefreshLayout refreshLayout;
	private LinearLayout emptyLayout;
	/**
	 * Backing list for the adapter; refreshList and the adapter read it without a null check, so
	 * it must be set before refreshList runs.
	 */
	List<GetRunTeamMemberRet.RunTeamMemberInfo> members;
	MemberAdapter adapter;

	private GetMyRunTeamDetailInfoRet.RunTeamDetailInfoEntity teamDetail;

	/**
	 * Rows requested per page. pageIndex starts at 0, and refreshList treats 0 as a first page.
	 */
	int pageSize = 15;
	int pageIndex;
	boolean isLoading;
	/**
	 * When true, the adapter drops the load-more footer row.
	 */
	boolean isLastPage;

	/**
	 * Sent unchanged with every page request.
	 */
	String searchKeyword;

	long teamId;
	private int adminType;
	/**
	 * Written when row 0 is bound and read when row 1 is bound, carrying whether the first member
	 * is an admin.
	 */
	private boolean isAdmin;
	
	/**
	 * Position-to-name copy of members, rewritten by refreshList for indexes 0 to size - 1.
	 */
	SparseArray<String> memberNames = new SparseArray<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rungroup_member);
		teamDetail = RunGroupDataHolder
				.instance().getDetailInfoEntity();
		// Missing extras default to team 0 and admin type 0, the plain member view.
		teamId = getIntent().getLongExtra("run_group_team_id", 0);
		adminType = getIntent().getIntExtra("run_group_admin_type",
				0);
		initViews();
		// Must follow initViews, since it calls setRefreshing on refreshLayout.
		loadMembers();
	}

	private void initViews() {
		initHeadBarRes(0, R.string.run_group_member, 4);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		// Admin type 1 replaces the title set just above with the member-management title.
		if (adminType == 1) {
			initHeadBarRes(0, R.string.run_group_member_manage,
					4);
		}
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
		refreshLayout.setColorSchemeResources(R.color.default_green_color);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.addItemDecoration(new DividerItemDecoration(this,
				DividerItemDecoration.VERTICAL));
		refreshLayout.setOnRefreshListener(new MemberRefreshListener(this));
	}

	final void refreshList() {
		for (int i = 0; i < members.size(); i++) {
			GetRunTeamMemberRet.RunTeamMemberInfo info = members.get(i);
			memberNames.put(i, info.getName());
		}
		refreshLayout.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
		// Page 0 means a fresh load or refresh, so a new adapter replaces the old one; later pages
		// only notify the existing adapter, which then re-reads members.
		if (pageIndex == 0) {
			adapter = new MemberAdapter();
			recyclerView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		recyclerView.addOnScrollListener(new MemberScrollListener(this));
	}

	final void loadMembers() {
		// The spinner shows while the request for page pageIndex runs; the response handler gets
		// this activity.
		refreshLayout.setRefreshing(true);
		ApiRequests.getRunTeamMember(teamId, pageSize, pageIndex,
				searchKeyword, new MemberListResponseHandler(this));
	}

	/**
	 * showReload true shows the no-network tip with a retry button; false shows the no-data tip
	 * without a button.
	 */
	void showEmptyState(boolean showReload) {
		refreshLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
		LinearLayout empty = (LinearLayout) View.inflate(this,
				R.layout.layout_empty_state, null);
		TextView tips = (TextView) empty.findViewById(R.id.layout_empty_tv);
		Button reloadButton = (Button) empty
				.findViewById(R.id.layout_empty_btn);
		if (showReload) {
			reloadButton.setVisibility(View.VISIBLE);
			reloadButton.setText("重试一下");
			reloadButton
					.setOnClickListener(new MemberReloadClickListener(this));
			tips.setText(R.string.tips_no_network);
		} else {
			reloadButton.setVisibility(View.GONE);
			tips.setText(R.string.tips_no_datas);
		}
		// Replaces any earlier view, so the container never holds two copies.
		emptyLayout.removeAllViews();
		emptyLayout.addView(empty);
	}

	/**
	 * The confirm listener gets the member's uid and row position.
	 */
	final void confirmKick(int position, long uid) {
		DialogUtils.showDialog(this, "提醒", "确定踢出该成员？", "确定",
				"取消", new RemoveMemberConfirmListener(this, uid, position),
				null);
	}

	

	void editNickname(int position, GetRunTeamMemberRet.RunTeamMemberInfo member,
			String nickname) {
		// Shows a progress dialog, then sends the rename request with this member's uid; the
		// handler gets the member and the new name.
		ProgressDialogHelper.showProgress(this);
		ApiRequests.editNicknameInRunteam(teamId, member.getUid(), nickname,
				new RenameMemberResponseHandler(this, member, nickname));
	}

	/**
	 * Binds members in order and, while more pages remain, adds one footer row at the end.
	 */
	class MemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		final RunGroupMemberActivity activity = RunGroupMemberActivity.this;


		/**
		 * These must match the literals 0 and 1 that getItemViewType returns.
		 */
		private final static int TYPE_MEMBER = 0;
		private final static int TYPE_LOAD_MORE = 1;

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(
				ViewGroup parent, int viewType) {
			// Stays null for any type other than the two constants; getItemViewType only yields
			// those two.
			RecyclerView.ViewHolder holder = null;

			if (viewType == TYPE_MEMBER) {
				LinearLayout itemView = (LinearLayout) LayoutInflater.from(
						RunGroupMemberActivity.this).inflate(
						R.layout.item_rungroup_member, parent, false);
				holder = new MemberViewHolder(itemView);
			} else if (viewType == TYPE_LOAD_MORE) {
				View view = LayoutInflater.from(RunGroupMemberActivity.this)
						.inflate(R.layout.layout_load_more, parent, false);
				holder = new LoadMoreViewHolder(view);
			}
			return holder;
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder,
				final int position) {
			// Footer rows fall through with nothing to bind.
			if (holder instanceof MemberViewHolder) {
				MemberViewHolder targetHolder = (MemberViewHolder) holder;
				final GetRunTeamMemberRet.RunTeamMemberInfo member = members.get(position);
				// Only row 0 can get admin styling: label, icon and green name when isAdminType is
				// true, otherwise the members header.
				if (position == 0) {
					if (member.isAdminType()) {
						isAdmin = true;
						targetHolder.topLabel.setVisibility(View.VISIBLE);
						targetHolder.topLabel.setText("管理员");
						targetHolder.adminIcon.setVisibility(View.VISIBLE);
						targetHolder.nameView.setTextColor(getResources()
								.getColor(R.color.default_green_color));
					} else {
						isAdmin = false;
						targetHolder.topLabel.setVisibility(View.VISIBLE);
						targetHolder.topLabel.setText("跑团成员");
						targetHolder.adminIcon.setVisibility(View.GONE);
						targetHolder.nameView.setTextColor(getResources()
								.getColor(R.color.gray_323232));
					}
				} else if (position == 1) {
					// Row 1 carries the members header only if row 0 was an admin; when row 0 is a
					// plain member, the header already sits on row 0.
					if (isAdmin) {
						targetHolder.topLabel.setVisibility(View.VISIBLE);
						targetHolder.topLabel.setText("跑团成员");
						targetHolder.adminIcon.setVisibility(View.GONE);
						targetHolder.nameView.setTextColor(getResources()
								.getColor(R.color.gray_323232));
					} else {
						targetHolder.topLabel.setVisibility(View.GONE);
						targetHolder.adminIcon.setVisibility(View.GONE);
						targetHolder.nameView.setTextColor(getResources()
								.getColor(R.color.gray_323232));
					}
				} else {
					// Rows from 2 onward reset every styled view, because recycled holders may
					// still carry row 0 or row 1 styling.
					targetHolder.topLabel.setVisibility(View.GONE);
					targetHolder.adminIcon.setVisibility(View.GONE);
					targetHolder.nameView.setTextColor(getResources().getColor(
							R.color.gray_323232));
				}
				targetHolder.nameView.setText(member.getName());
				DisplayImageOptions optionsClean = ImageOptions
						.getDefaultDisplayOption(R.drawable.common_default_userphoto_78);
				ImageLoader.getInstance().displayImage(member.getHeaderUrl(),
						targetHolder.avatar, optionsClean);

				targetHolder.root
						.setOnClickListener(new MemberProfileClickListener(
								this, member));

				// Management view: every row except the first gets a kick button, and nickname
				// editing is hidden.
				if (adminType == 1) {
					if (position > 0) {
						targetHolder.kickOutButton.setVisibility(View.VISIBLE);
					} else {
						targetHolder.kickOutButton.setVisibility(View.GONE);
					}
					targetHolder.kickOutButton
							.setOnClickListener(new MemberActionClickListener(
									this, position, member));
					targetHolder.updateNicknameButton
							.setVisibility(View.GONE);
				} else {
					targetHolder.kickOutButton.setVisibility(View.GONE);
					// Member view: the team admin, according to teamDetail, may rename anyone;
					// others see the button only on the row whose uid matches their own user id.
					if (teamDetail.getAdminType() == 1) {
						targetHolder.updateNicknameButton
								.setVisibility(View.VISIBLE);
					} else {
						if (UserManager2.getUserId() == member.getUid()) {
							targetHolder.updateNicknameButton
									.setVisibility(View.VISIBLE);
						} else {
							targetHolder.updateNicknameButton
									.setVisibility(View.GONE);
						}
					}
				}
				// The listener is attached whether or not the button is visible.
				targetHolder.updateNicknameButton
						.setOnClickListener(new EditMemberNameClickListener(
								this, member, position));
			}

		}

		// one extra row for the load-more footer while more pages remain
		@Override
		public int getItemCount() {
			// Example: 15 members with more pages to come gives 16 rows, the 16th being the
			// footer; an empty list gives 0 even when more pages remain, so a footer never shows
			// alone.
			return isLastPage ? members.size() : members.size() == 0 ? 0
					: members.size() + 1;
		}

		@Override
		public int getItemViewType(int position) {
			// Only the last row, and only while isLastPage is false, is a footer; with 16 rows,
			// position 15 returns 1.
			return !isLastPage && position + 1 == getItemCount() ? 1 : 0;
		}

		/**
		 * Looks up the row's views once at creation, so binding only assigns values.
		 */
		class MemberViewHolder extends RecyclerView.ViewHolder {
			LinearLayout root;
			TextView topLabel;
			CircleImageView avatar;
			TextView nameView;
			Button kickOutButton;
			Button updateNicknameButton;
			ImageView adminIcon;

			public MemberViewHolder(View view) {
				super(view);
				root = (LinearLayout) view;
				topLabel = (TextView) view
						.findViewById(R.id.item_rungroup_member_top_tv);
				avatar = (CircleImageView) view.findViewById(R.id.user_icon);
				nameView = (TextView) view.findViewById(R.id.user_name_tv);
				kickOutButton = (Button) view
						.findViewById(R.id.item_rungroup_member_kick_out_btn);
				updateNicknameButton = (Button) view
						.findViewById(R.id.item_rungroup_member_update_nickname_btn);
				adminIcon = (ImageView) view.findViewById(R.id.admin_iv);
			}
		}

		/**
		 * Holds the load-more footer, which has no data to bind.
		 */
		class LoadMoreViewHolder extends RecyclerView.ViewHolder {
			public LoadMoreViewHolder(View view) {
				super(view);
			}
		}
	}

}
