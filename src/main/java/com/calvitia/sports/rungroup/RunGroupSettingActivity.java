/*
 * Shows the run team's "more" settings page using the team detail stored in RunGroupDataHolder.
 * setupMenu labels the menu rows, hides rows and the quit button according to admin type, and
 * attaches click listeners that receive this activity. The one menu action shares an invite to
 * WeChat through ShareHelper, while showQuitDialog and openDisbandPage cover leaving or disbanding
 * the team.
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
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.response.GetMyRunTeamDetailInfoRet;
import com.calvitia.sports.constants.ServerConfig;
import com.calvitia.sports.dialog.DialogUtils;
import com.calvitia.sports.entity.SocialShareEntity;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.ShareHelper;
import com.calvitia.sports.utils.TimeUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class RunGroupSettingActivity extends BaseActivity {
	
	/**
	 * Layout row i is labelled menuItems[i - 1], so this array needs an entry for every row the
	 * loop visits.
	 */
	private String[] menuItems = new String[]{ "邀请新成员" };
	GetMyRunTeamDetailInfoRet.RunTeamDetailInfoEntity teamDetail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LinearLayout viewLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_rungroup_setting, null);
		// teamDetail has to be set in the holder before this page opens, because every later
		// method reads its fields.
		teamDetail = RunGroupDataHolder.instance().getDetailInfoEntity();
		setContentView(viewLayout);
		
		setupMenu(viewLayout);
	}

	private void setupMenu(LinearLayout viewLayout) {
		initHeadBarRes(0, R.string.more_title, 4);
		
		// The loop skips the first and last children of the layout and treats only the ones in
		// between as menu rows.
		for (int i = 1; i < viewLayout.getChildCount() -1; i++) {
			LinearLayout linearLayout = (LinearLayout) viewLayout.getChildAt(i);
			ImageView arrowIv = (ImageView) linearLayout.findViewById(R.id.item_rungroup_setting_icon);
			TextView contentTv = (TextView) linearLayout.findViewById(R.id.item_rungroup_setting_content);
			arrowIv.setVisibility(View.GONE);
			BadgeView badgeView = (BadgeView) linearLayout.findViewById(R.id.badge_rungroup);
			badgeView.setVisibility(View.GONE);
			
			// Members with admin type 0 see only the first menu row.
			if (teamDetail.getAdminType() == 0 && i > 1)
				linearLayout.setVisibility(View.GONE);
			
			contentTv.setText(menuItems[i - 1]);
			linearLayout.setOnClickListener(new SettingClickListener(this, i - 1));
		}
		
		Button btn = (Button) findViewById(R.id.disgroup_btn);
		// Admin type 0 gets a quit button; for any other admin type the button is hidden.
		if (teamDetail.getAdminType() == 0) {
			btn.setText("退出跑团");
		} else {
			btn.setVisibility(View.GONE);
		}
		btn.setOnClickListener(new SettingAdminClickListener(this));
	}
	
	final void showQuitDialog() {
		DialogUtils.showDialog(RunGroupSettingActivity.this, "提醒", "确定退出该跑团？", 
				"确定", "取消", new QuitDialogPositiveListener(this), null);
	}
	
	final void handleMenuAction(int position) {
		Intent intent = new Intent();
		switch (position) {
		case 0:
			// Admin type 1 can always invite. Others can invite only when isAllowInvite is 1;
			// otherwise a toast says the admin has turned invites off.
			if (teamDetail.getAdminType() == 1) {
				shareInvite();
			} else {
				if (teamDetail.getIsAllowInvite() == 1) {
					shareInvite();
				} else {
					App.Instance().showToast("管理员已关闭邀请新成员功能");
				}
			}
			break;
		}
	}

	final void openDisbandPage() {
		Intent intent = new Intent(RunGroupSettingActivity.this, RunGroupDisgroupActivity.class);
		intent.putExtra("run_group_team_id", teamDetail.getTeamId());
		startActivity(intent);
	}
	
	private void shareInvite() {
		try {
			SocialShareEntity shareEntity = new SocialShareEntity();
			
			String imageUri;
			// A null or empty head image falls back to a fixed default picture.
			if (TextUtils.isEmpty(teamDetail.getHeadImageUrl())) {
				imageUri = "http://cdn.example/dailyimage/6b3f31e3-0b67-488d-a922-58f1388422ea.jpg";
			} else {
				imageUri = teamDetail.getHeadImageUrl();
			}
			shareEntity.setImageUri(imageUri);
			
			String title = "邀请加入[" + teamDetail.getName() + "]跑团";
			// Step totals above 100000 take the 万步 (ten thousand steps) unit, and smaller totals
			// take 步.
			String content = "人数:" + teamDetail.getMemberNum() + "\n所在地:" + teamDetail.getCity() + "\n跑步距离:" 
					+ TimeUtils.formatTotalDistance(teamDetail.getTotalRunDistance()) + "公里\n计步距离:" 
					+ TimeUtils.formatTotalStep(teamDetail.getTotalWalkSteps()) 
					+ (teamDetail.getTotalWalkSteps() > 100000 ? "万步" : "步");
			// The link is the invite base URL plus the team id, with the sharer's user id and the
			// current Unix time in seconds as query parameters.
			String linkUrl = ServerConfig.getInvite_Url(RunGroupSettingActivity.this) 
					+ teamDetail.getTeamId() + "?uid=" + UserManager2.getUserId() 
					+ "&t=" + System.currentTimeMillis() / 1000;
			
			shareEntity.setContent(content);
			shareEntity.setUrl(linkUrl);
			shareEntity.setTitle(title);
			
			ShareHelper.getInstance().doShare(RunGroupSettingActivity.this, SHARE_MEDIA.WEIXIN, shareEntity, new RunGroupShareListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
