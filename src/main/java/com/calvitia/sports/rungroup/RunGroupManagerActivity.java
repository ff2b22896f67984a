/*
 * Shows the management menu for the run team held in RunGroupDataHolder, hides rows and the
 * disband button by the viewer's admin type and the team type, and opens one sub-screen per row.
 * initMenu gives each row listener the zero-based index that onMenuItemClick switches on. The
 * listeners built here (row, disband, quit confirm, red-point) all get this activity. A red-point
 * listener registered under key 8 in onCreate and removed in onDestroy, together with onResume,
 * leads to updateRedPoint, which badges the join-application row when this team has pending
 * applications.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.request.RedPointReq;
import com.calvitia.sports.api.response.GetMyRunTeamDetailInfoRet;
import com.calvitia.sports.constants.ServerConfig;
import com.calvitia.sports.dialog.DialogUtils;
import com.calvitia.sports.entity.SocialShareEntity;
import com.calvitia.sports.manager.RedPointManager;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.GeoDistanceUtils;
import com.calvitia.sports.utils.ShareHelper;
import com.calvitia.sports.utils.TimeUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class RunGroupManagerActivity extends BaseActivity {

	/**
	 * Labels in menu order. Label k goes on layout child k+1 and is also the position
	 * onMenuItemClick handles, so reordering this array changes which screen each row opens.
	 */
	private String[] menuItems = new String[] { "成员管理", "公告管理", "修改介绍",
			"加入跑团申请管理", "更多设置" };

	/**
	 * Badge of layout child 4, which is menu position 3, the join-application row; initMenu
	 * captures it and updateRedPoint toggles it.
	 */
	private BadgeView badge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout view = (LinearLayout) inflater.inflate(
				R.layout.activity_rungroup_manager, null);
		// Must be read before initMenu, which dereferences it for every row and for the disband
		// button.
		runTeamInfo = RunGroupDataHolder.instance().getDetailInfoEntity();
		setContentView(view);
		initMenu(view);

		// Key 8 is paired with removeRedHotListener(8, ...) in onDestroy.
		RedPointManager.getInstance().addRedHotListener(8, redHotListener);
	}

	private RedPointManager.RedHotListener redHotListener = new RedHotUpdateListener2(this);
	/**
	 * Shared team snapshot: its admin type and team type decide what is visible, and its team id
	 * is passed to the sub-screens.
	 */
	GetMyRunTeamDetailInfoRet.RunTeamDetailInfoEntity runTeamInfo;

	private void initMenu(LinearLayout view) {
		initHeadBarRes(0, R.string.run_group_manager, 4);
		// Child 0 and the last child are skipped, so only the rows between them are menu items;
		// with five labels, childCount - 2 may be at most five.
		for (int i = 1; i < view.getChildCount() - 1; i++) {
			LinearLayout item = (LinearLayout) view.getChildAt(i);
			ImageView icon = (ImageView) item
					.findViewById(R.id.item_rungroup_setting_icon);
			TextView content = (TextView) item
					.findViewById(R.id.item_rungroup_setting_content);
			icon.setVisibility(View.GONE);
			BadgeView b = (BadgeView) item.findViewById(R.id.badge_rungroup);
			b.setVisibility(View.GONE);
			// Child 4 is menu position 3, the row whose pending red point case 3 of
			// onMenuItemClick clears.
			if (i == 4) {
				badge = b;
			}
			// Ordinary members (admin type 0) keep only child 1, the member list; for example i =
			// 2, announcements, is hidden.
			if (runTeamInfo.getAdminType() == 0 && i > 1) {
				item.setVisibility(View.GONE);
			}
			
			// Team type 1 keeps only the first two rows, so i = 3 and above are hidden even for
			// admins.
			if(runTeamInfo.getRunTeamType() == 1 && i > 2){
				item.setVisibility(View.GONE);
			}
			content.setText(menuItems[i - 1]);
			item.setOnClickListener(new RunGroupItemClickListener2(this,i-1));
		}
		Button disgroupBtn = (Button) findViewById(R.id.disgroup_btn);
		// For admin type 0 the button is relabelled to quit but also hidden, so it is only visible
		// to admins of teams whose type is not 1.
		if (runTeamInfo.getAdminType() == 0) {
			disgroupBtn.setText("退出跑团");
			disgroupBtn.setVisibility(View.GONE);
		}
		
		if(runTeamInfo.getRunTeamType() == 1){
			disgroupBtn.setVisibility(View.GONE);
		}
		disgroupBtn.setOnClickListener(new RunGroupAdminClickListener(this));
	}

	final void showQuitDialog() {
		DialogUtils.showDialog(this, "提醒", "确定退出该跑团？", "确定", "取消", 
				new QuitConfirmListener(this),null);
	}

	/**
	 * Each case starts one screen for the team in runTeamInfo. Cases 0 and 1 pass admin type 1,
	 * which RunGroupMemberActivity reads to show the manage title and the kick buttons.
	 */
	final void onMenuItemClick(int position) {
		Intent intent = new Intent();
		switch (position) {
		case 0:
			intent.setClass(this, RunGroupMemberActivity.class);
			intent.putExtra("run_group_team_id", runTeamInfo.getTeamId());
			intent.putExtra("run_group_admin_type", 1);
			startActivity(intent);
			break;
		case 1:
			intent.setClass(this, RunGroupNoticeActivity.class);
			intent.putExtra("run_group_team_id", runTeamInfo.getTeamId());
			intent.putExtra("run_group_admin_type", 1);
			startActivity(intent);
			break;
		case 2:
			if (runTeamInfo != null) {
				intent.setClass(this, RunGroupCreateActivity.class);
				intent.putExtra("run_group_info", true);
				startActivity(intent);
			}
			break;
		case 3:
			// Uses the same 0 argument that updateRedPoint passes to getNewRunGroupApply, and this
			// team's id.
			RedPointManager.getInstance().clearRedPointRunGroupApply(
					runTeamInfo.getTeamId(), 0);
			intent.setClass(this, RunGroupMemberManageActivity.class);
			intent.putExtra("run_group_team_id", runTeamInfo.getTeamId());
			startActivity(intent);
			break;
		case 4:
			intent.setClass(this, RunGroupMoreSettingActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Opens the disband screen for this team, identified by its id.
	 */
	final void openDisbandPage() {
		Intent intent = new Intent(this, RunGroupDisgroupActivity.class);
		intent.putExtra("run_group_team_id", runTeamInfo.getTeamId());
		startActivity(intent);
	}

	private void shareInvite() {
		try {
			SocialShareEntity shareEntity = new SocialShareEntity();
			if (TextUtils.isEmpty(runTeamInfo.getHeadImageUrl())) {
				shareEntity
						.setImageUri("http://cdn.example/dailyimage/default.jpg");
			} else {
				shareEntity.setImageUri(runTeamInfo.getHeadImageUrl());
			}
			String shareTitle = "邀请加入[" + runTeamInfo.getName() + "]跑团";
			String shareContent = "人数:" + runTeamInfo.getMemberNum() + "\n所在地:"
					+ runTeamInfo.getCity() + "\n跑步距离:"
					+ TimeUtils.formatTotalDistance(runTeamInfo.getTotalRunDistance()) + "公里"
					+ "\n运动距离:" + TimeUtils.formatTotalDistance(GeoDistanceUtils.getDistanceBySteps(runTeamInfo
									.getTotalWalkSteps()))+ "公里";
			String shareUrl = ServerConfig.getInvite_Url(this)
					+ runTeamInfo.getTeamId() + "?uid="
					+ UserManager2.getUserId() + "&t="
					+ System.currentTimeMillis() / 1000;

			shareEntity.setContent(shareContent);
			shareEntity.setUrl(shareUrl);
			shareEntity.setTitle(shareTitle);

			ShareHelper.getInstance().doShare(this, SHARE_MEDIA.WEIXIN,
					shareEntity, new ShareInviteListener(this));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Recomputes the badge each time the screen returns to the front, for example after the
		// application list opened from case 3.
		updateRedPoint();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		RedPointManager.getInstance().removeRedHotListener(8, redHotListener);
	}

	/**
	 * Hides the badge, then shows it if any pending application entry carries this team's id; a
	 * null or empty list leaves it invisible.
	 */
	final void updateRedPoint() {
		badge.setVisibility(View.INVISIBLE);
		List<RedPointReq.RunTeamRed> list = RedPointManager.getInstance()
				.getNewRunGroupApply(0);
		if (list != null && list.size() > 0 && badge != null
				&& runTeamInfo != null) {
			for (RedPointReq.RunTeamRed he : list) {
				if (he.getTeamId() == runTeamInfo.getTeamId()) {
					badge.setVisibility(View.VISIBLE);
				}
			}
		}

	}
}
