/*
 * Builds the discovery tab: a fixed menu whose rows in ll_discovery are matched by index to
 * menuTitles and menuIcons, plus org and run-group rows rebuilt from a server reply on every
 * resume. Row badges come from RedPointManager state. One shared red-hot listener is registered
 * for seven keys when the view is first built and removed in onDestroy. refreshBadges re-evaluates
 * the activity and message badges and every dynamic badge held in orgBadges (keyed by org code)
 * and teamBadges (keyed by team id), which populateOrgAndTeams refills.
 */
package com.calvitia.sports.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.viewbadger.BadgeView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.FindNearbyWithMapActivity;
import com.calvitia.sports.activity.MessageCenterActivity;
import com.calvitia.sports.activity.RecommendArticleActivity;
import com.calvitia.sports.activity.SearchUserSherlockActivity;
import com.calvitia.sports.activity.WebViewActivity;
import com.calvitia.sports.api.request.RedPointReq;
import com.calvitia.sports.api.response.GetRunTeamAndOrgInfoRet;
import com.calvitia.sports.dialog.DialogUtils;
import com.calvitia.sports.entity.ConfigEntity;
import com.calvitia.sports.enums.ModeCodes;
import com.calvitia.sports.event.AnalyticsTracker;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.manager.ConfigManager;
import com.calvitia.sports.manager.GpsLocationManager;
import com.calvitia.sports.manager.RedPointManager;
import com.calvitia.sports.moment.SpecialMomentListActivity;
import com.calvitia.sports.rungroup.OrgJoinActivity;
import com.calvitia.sports.rungroup.RunGroupFindActivity;
import com.calvitia.sports.rungroup.RunGroupMyActivity;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.utils.PrefUtils;
import com.calvitia.sports.views.CircleImageView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DiscoveryFragment extends BaseFragment {

	private View rootView;
	private BadgeView messageBadge, activityBadge;
	private LinearLayout orgLayout, runGroupLayout, woRunLayout;
	/**
	 * Filled by populateOrgAndTeams and walked by refreshBadges; a repeated org code keeps only
	 * the last row's badge.
	 */
	private Map<String, BadgeView> orgBadges;
	private Map<Long, TeamBadgeHolder> teamBadges;

	String title = null;
	GpsLocationManager.GpsLocationListener locationResultListener;	// the location manager holds it weakly
	/**
	 * Order must match the child order of ll_discovery. onMenuItemClick dispatches by string
	 * equality against these entries, so the titles must stay distinct.
	 */
	String[] menuTitles = { "附近", "发现新跑团", "加入企业", "添加好友", "活动",
			"Wo.Run全民路跑", "推荐文章", "消息" };
	/**
	 * Parallel to menuTitles and indexed by the same child index. A layout with more children than
	 * entries throws ArrayIndexOutOfBoundsException in bindMenuItems.
	 */
	private Integer[] menuIcons = { R.drawable.icon_nearby,
			R.drawable.icon_rungroup_find, R.drawable.icon_org,
			R.drawable.icon_add_friend,
			R.drawable.icon_competition_activity, R.drawable.icon_wora,
			R.drawable.icon_recommend_article, R.drawable.icon_message, };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		orgBadges = new HashMap<String, BadgeView>();
		teamBadges = new HashMap<Long, TeamBadgeHolder>();
		GpsLocationManager.getInstance().requestLocation(null);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached and reused; menu binding and listener registration happen
		// only on the first build. It is detached from any old parent because adding a view that
		// already has a parent throws IllegalStateException.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_discovery2, null);
			bindMenuItems(rootView);
			registerRedHotListeners();
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	/**
	 * 绑定View和点击事件，服务器请求的跑团、企业等条目是动态创建的
	 */
	private void bindMenuItems(View view) {
		TextView titleTextView = (TextView) view
				.findViewById(R.id.headbar_title);
		titleTextView.setText("发现");
		view.findViewById(R.id.headbar_leftbtn).setVisibility(View.GONE);

		orgLayout = (LinearLayout) view
				.findViewById(R.id.discovery_org_layout);
		runGroupLayout = (LinearLayout) view
				.findViewById(R.id.discovery_rungroup_layout);

		LinearLayout LLdiscovery = (LinearLayout) view
				.findViewById(R.id.ll_discovery);
		for (int i = 0; i < LLdiscovery.getChildCount(); i++) {
			LinearLayout itemLayout = (LinearLayout) LLdiscovery.getChildAt(i);
			ImageView iv_icon = (ImageView) itemLayout
					.findViewById(R.id.iv_icon);
			TextView tv_title = (TextView) itemLayout
					.findViewById(R.id.tv_title);
			BadgeView tv_badge = (BadgeView) itemLayout
					.findViewById(R.id.badge_view);
			tv_badge.setVisibility(View.GONE);

			iv_icon.setImageResource(menuIcons[i]);
			tv_title.setText(menuTitles[i]);

			// Hides the divider on rows 0, 4 and 7. Comparing titles is equivalent to comparing
			// indexes because the titles are distinct.
			if ((menuTitles[i]).equals(menuTitles[0])
					|| (menuTitles[i]).equals(menuTitles[4])
					|| (menuTitles[i]).equals(menuTitles[7])) {
				itemLayout.findViewById(R.id.ll_dividing_line).setVisibility(
						View.GONE);
			}

			if ((menuTitles[i]).equals(menuTitles[5])) {
				woRunLayout = itemLayout;
			}
			if ((menuTitles[i]).equals(menuTitles[7])) {
				messageBadge = (BadgeView) itemLayout
						.findViewById(R.id.badge_view);
			}
			if ((menuTitles[i]).equals(menuTitles[4])) {
				activityBadge = (BadgeView) itemLayout
						.findViewById(R.id.badge_view);
			}

			itemLayout.setOnClickListener(new DiscoveryItemClickListener(this,
					i));
		}

	}

	/**
	 * The title is matched against each menuTitles entry in turn; an unknown title does nothing.
	 */
	void onMenuItemClick(String title) {
		if (menuTitles[0].equals(title)) {
			// 附近
			openNearby();
		} else if (menuTitles[1].equals(title)) {
			// 发现新跑团
			openRunGroupFind();
		} else if (menuTitles[2].equals(title)) {
			// 加入企业
			openOrgJoin();
		} else if (menuTitles[3].equals(title)) {
			// 添加好友事件
			AnalyticsTracker.NearbyAddFriendClicked();
			openSearchUser();
		} else if (menuTitles[4].equals(title)) {
			// 活动事件
			AnalyticsTracker.DiscoveryActivityClicked();
			// The activity red point is cleared before the list opens, so the badge is gone on
			// return when onResume calls refreshBadges.
			RedPointManager.getInstance().clearRedPointActivity(0);
			openMomentsOrArticles(3);
		} else if (menuTitles[5].equals(title)) {
			// Wo.Run全民路跑
			openCheatWebView();
		} else if (menuTitles[6].equals(title)) {
			// 推荐文章
			AnalyticsTracker.DiscoveryRecommendClicked();
			openMomentsOrArticles(4);
		} else if (menuTitles[7].equals(title)) {
			// 消息
			AnalyticsTracker.NearbyMessageClicked();
			openMessageCenter();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshBadges();
		// 获取跑团和企业信息
		loadRunTeamAndOrgInfo();

		// 控制Wo.Run入口显示或隐藏
		if (ConfigManager.getInstance().getCheatConfig() != null) {
			// Wo.Run is shown only when visible is 1 and jumpurl is non-empty. With no config, the
			// row keeps its current visibility.
			if (ConfigManager.getInstance().getCheatConfig().getAliSportsEntity().visible == 1
					&& !TextUtils.isEmpty(ConfigManager.getInstance()
							.getCheatConfig().getAliSportsEntity().jumpurl)) {
				woRunLayout.setVisibility(View.VISIBLE);
			} else {
				woRunLayout.setVisibility(View.GONE);
			}
		}

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterRedHotListeners();
	}

	/**
	 * The same instance is passed to add and remove, so unregistering matches what
	 * registerRedHotListeners added.
	 */
	private RedPointManager.RedHotListener redHotListener = new DiscoveryRedHotListener(
			this);

	/**
	 * Keys 0 and 5 through 10 are registered; unregisterRedHotListeners must list the same keys.
	 */
	private void registerRedHotListeners() {
		RedPointManager.getInstance().addRedHotListener(
				0, redHotListener);
		RedPointManager.getInstance().addRedHotListener(
				5, redHotListener);
		RedPointManager.getInstance().addRedHotListener(
				6, redHotListener);
		RedPointManager.getInstance().addRedHotListener(
				7, redHotListener);
		RedPointManager.getInstance().addRedHotListener(
				8,
				redHotListener);

		RedPointManager.getInstance().addRedHotListener(
				9, redHotListener);
		RedPointManager.getInstance().addRedHotListener(
				10, redHotListener);
	}

	private void unregisterRedHotListeners() {
		RedPointManager.getInstance().removeRedHotListener(
				0, redHotListener);
		RedPointManager.getInstance().removeRedHotListener(
				5, redHotListener);
		RedPointManager.getInstance().removeRedHotListener(
				6, redHotListener);
		RedPointManager.getInstance().removeRedHotListener(
				7, redHotListener);
		RedPointManager.getInstance().removeRedHotListener(
				8,
				redHotListener);

		RedPointManager.getInstance().removeRedHotListener(
				9, redHotListener);
		RedPointManager.getInstance().removeRedHotListener(
				10, redHotListener);
	}

	/**
	 * 获取跑团和企业信息
	 */
	private void loadRunTeamAndOrgInfo() {
		ApiRequests.getRunTeamAndOrgInfo(new DiscoveryInfoHandler(this));
	}

	/**
	 * 渲染跑团和企业信息
	 */
	void populateOrgAndTeams(GetRunTeamAndOrgInfoRet ret) {
		// Rows and badge maps are cleared before rebuilding, so repeated onResume loads do not
		// duplicate rows or keep badges for entries missing from the new reply. A null reply
		// leaves both sections empty without changing their parents' visibility.
		orgBadges.clear();
		teamBadges.clear();
		orgLayout.removeAllViews();
		runGroupLayout.removeAllViews();

		if (ret != null && ret.getResponse() != null) {

			List<GetRunTeamAndOrgInfoRet.OrgInfoEntity> orgInfoVec = ret.getResponse().getOrgInfoVec();
			// Visibility is set on the parent of orgLayout, so the whole org section hides when
			// the list is null or empty.
			if (orgInfoVec != null && orgInfoVec.size() > 0) {
				((LinearLayout) orgLayout.getParent())
						.setVisibility(View.VISIBLE);
				for (int i = 0; i < orgInfoVec.size(); i++) {
					final GetRunTeamAndOrgInfoRet.OrgInfoEntity orgInfo = orgInfoVec.get(i);
					final LinearLayout layout = (LinearLayout) View.inflate(
							getActivity(),
							R.layout.item_list_single_row_style1, null);
					CircleImageView iv_icon = (CircleImageView) layout
							.findViewById(R.id.iv_icon);
					TextView tv_title = (TextView) layout
							.findViewById(R.id.tv_title);
					BadgeView tv_badge = (BadgeView) layout
							.findViewById(R.id.badge_view);

					// The first row of each dynamic section has no divider, matching the fixed
					// menu's section starts.
					if (i == 0) {
						layout.findViewById(R.id.ll_dividing_line)
								.setVisibility(View.GONE);
					}

					tv_title.setText(orgInfo.getOrgName());
					ImageLoader.getInstance().displayImage(
							orgInfo.getHeadUrl(),
							iv_icon,
							ImageOptions
									.getDefaultDisplayOption(R.drawable.icon_default_org));

					layout.setOnClickListener(new OrgHomeClickListener(this,
							orgInfo));
					// The badge state is set from current red-point data before the badge is
					// stored for later refreshes.
					updateOrgBadge(tv_badge, orgInfo.getOrgCode());
					orgBadges.put(orgInfo.getOrgCode(), tv_badge);
					orgLayout.addView(layout);

				}
			} else {
				((LinearLayout) orgLayout.getParent())
						.setVisibility(View.GONE);
			}

			List<GetRunTeamAndOrgInfoRet.RunTeamInfoEntity> runTeamInfoVec = ret.getResponse()
					.getRunTeamInfoVec();
			if (runTeamInfoVec != null && runTeamInfoVec.size() > 0) {
				((LinearLayout) runGroupLayout.getParent())
						.setVisibility(View.VISIBLE);
				for (int i = 0; i < runTeamInfoVec.size(); i++) {
					final GetRunTeamAndOrgInfoRet.RunTeamInfoEntity teamInfo = runTeamInfoVec.get(i);
					final LinearLayout layout = (LinearLayout) View.inflate(
							getActivity(),
							R.layout.item_list_single_row_style1, null);
					ImageView iv_icon = (ImageView) layout
							.findViewById(R.id.iv_icon);
					TextView tv_title = (TextView) layout
							.findViewById(R.id.tv_title);
					BadgeView tv_badge = (BadgeView) layout
							.findViewById(R.id.badge_view);

					if (i == 0) {
						layout.findViewById(R.id.ll_dividing_line)
								.setVisibility(View.GONE);
					}

					tv_title.setText(teamInfo.getName());
					ImageLoader.getInstance().displayImage(
							teamInfo.getHeader_url(),
							iv_icon,
							ImageOptions
									.getDefaultDisplayOption(R.drawable.icon_default_rungroup));

					layout.setOnClickListener(new TeamHomeClickListener(this,
							teamInfo));
					updateTeamBadge(tv_badge, teamInfo.getTeamId(),
							teamInfo.getName());

					TeamBadgeHolder teamBadgeHolder = new TeamBadgeHolder();
					teamBadgeHolder.badge = tv_badge;
					teamBadgeHolder.name = teamInfo.getName();
					// Keyed by team id; the name is kept because updateTeamBadge can also match
					// the last-joined entry by name.
					teamBadges.put(teamInfo.getTeamId(), teamBadgeHolder);
					runGroupLayout.addView(layout);

				}
			} else {
				((LinearLayout) runGroupLayout.getParent())
						.setVisibility(View.GONE);

			}
		}
	}

	/**
	 * The web view gets the URL rewritten by getH5UrlWithRelocale as its target and the raw URL as
	 * its origin. Without a config, nothing opens.
	 */
	private void openCheatWebView() {
		ConfigEntity config = ConfigManager.getInstance().getCheatConfig();
		if (config != null) {
			String url = config.getAliSportsEntity().jumpurl;
			Intent intent = new Intent(getActivity(), WebViewActivity.class);
			intent.putExtra("calvitia.intent.extra.WEB_VIEW_URI",
					Uri.parse(AppUtils.getH5UrlWithRelocale(getActivity(), url)));
			intent.putExtra("calvitia.intent.extra.WEB_VIEW_ORIGIN_URI",
					Uri.parse(url));
			intent.putExtra("intent_webview_share_type",
					ModeCodes.MODE_ZERO);
			getActivity().startActivity(intent);
		}
	}

	private void openNearby() {

		// Until the nearby_warn preference is true, a warning dialog is shown instead of opening
		// the map.
		if (!PrefUtils.getSharedBooleanData(getActivity(), "nearby_warn")) {
			DialogUtils.showNeadByWarnDialog(getActivity(), "", "进入附近", "取消",
					new LocationPermissionListener(this), null);
		} else {
			Intent intent = new Intent(getActivity(),
					FindNearbyWithMapActivity.class);
			startActivity(intent);
		}
	}

	private void requestCameraPermission() {
		RxPermissions requester = new RxPermissions(getActivity());
		// The permission result is delivered to CameraPermissionCallback.
		requester.request("android.permission.CAMERA").subscribe(
				new CameraPermissionCallback(this));
	}

	private void openRunGroupFind() {
		Intent intent = new Intent(getActivity(), RunGroupFindActivity.class);
		startActivity(intent);
	}

	private void openRunGroupMy() {
		Intent intent = new Intent(getActivity(), RunGroupMyActivity.class);
		startActivity(intent);
	}

	private void openSearchUser() {
		Intent intent = new Intent(getActivity(), SearchUserSherlockActivity.class);
		startActivity(intent);
	}

	private void openOrgJoin() {
		Intent intent = new Intent(getActivity(), OrgJoinActivity.class);
		startActivity(intent);
	}

	private void openMessageCenter() {
		Intent messageIntent = new Intent(getActivity(),
				MessageCenterActivity.class);
		startActivity(messageIntent);
	}

	/**
	 * Type 3 opens the moment list and passes the type as an extra; any other value opens
	 * recommended articles.
	 */
	private void openMomentsOrArticles(int type) {
		if (type == 3) {
			// 活动
			Intent intent = new Intent(getActivity(),
					SpecialMomentListActivity.class);
			intent.putExtra("MOMENTS_LIST_TYPE", type);
			startActivity(intent);
		} else {
			// 推荐文章
			startActivity(new Intent(getActivity(),
					RecommendArticleActivity.class));
		}
	}

	/**
	 * Checks four sources in order: pending applications, notices, the last joined team (matched
	 * by id or name) and activity-map keys. The first match shows the badge and returns. For
	 * example, team 42 present only in the notice list becomes visible after the second loop. With
	 * no match, the badge becomes INVISIBLE, which keeps its layout space.
	 */
	private void updateTeamBadge(BadgeView badge, long teamId, String name) {
		boolean find = false;
		// 申请的未读信息
		List<RedPointReq.RunTeamRed> applyLst = RedPointManager.getInstance()
				.getNewRunGroupApply(0);
		if (applyLst != null && applyLst.size() > 0) {
			for (RedPointReq.RunTeamRed each : applyLst) {
				if (each.getTeamId() == teamId) {
					find = true;
					badge.setVisibility(View.VISIBLE);
					break;
				}
			}
		}
		if (find) {
			return;
		}

		// 通知的未读信息
		List<RedPointReq.RunTeamRed> noticeLst = RedPointManager.getInstance()
				.getNewRunGroupNotice(0);
		if (noticeLst != null && noticeLst.size() > 0) {
			for (RedPointReq.RunTeamRed each : noticeLst) {
				if (each.getTeamId() == teamId) {
					find = true;
					badge.setVisibility(View.VISIBLE);
					break;
				}
			}
		}
		if (find) {
			return;
		}
		// 加入的未读信息
		com.calvitia.sports.api.request.RedPointReq.RunTeamInfo redPointInfo = RedPointManager
				.getInstance().getLastJoninRunGroupInfo(0);
		// Either an id match or a name equality is enough; the name check calls equals on
		// getLastJoinName.
		if (redPointInfo != null
				&& (redPointInfo.getTeamId() == teamId || redPointInfo
						.getLastJoinName().equals(name))) {
			badge.setVisibility(View.VISIBLE);
			return;
		}

		// 活动的未读信息
		Map<Long, Long> activityTeamLst = RedPointManager
				.getInstance().getNewRunGroupActivity(0);
		if (activityTeamLst != null && activityTeamLst.size() > 0) {
			Set<Long> set = activityTeamLst.keySet();
			Iterator<Long> it = set.iterator();
			while (it.hasNext()) {
				Long each = it.next();
				if (each.longValue() == teamId) {
					find = true;
					badge.setVisibility(View.VISIBLE);
					break;
				}
			}
		}
		if (find) {
			return;
		}
		badge.setVisibility(View.INVISIBLE);
	}

	/**
	 * Org notices are matched case-sensitively on the org field, activity keys case-insensitively.
	 * As with teams, the first hit shows the badge.
	 */
	private void updateOrgBadge(BadgeView badge, String org) {
		if (TextUtils.isEmpty(org) || badge == null) {
			badge.setVisibility(View.INVISIBLE);
			return;
		}
		boolean find = false;
		// 企业通告信息
		List<RedPointReq.OrgNoticeRed> noticeLst = RedPointManager.getInstance()
				.getRunGroupOrganizationRedPoint(0);
		if (noticeLst != null && noticeLst.size() > 0) {
			for (RedPointReq.OrgNoticeRed each : noticeLst) {
				if (org.equals(each.org)) {
					find = true;
					badge.setVisibility(View.VISIBLE);
					break;
				}
			}
		}
		if (find) {
			return;
		}

		// 活动信息
		Map<String, Long> activityTeamLst = RedPointManager.getInstance()
				.getNewOrgActivity(0);
		if (activityTeamLst != null && activityTeamLst.size() > 0) {
			Set<String> set = activityTeamLst.keySet();
			Iterator<String> it = set.iterator();
			while (it.hasNext()) {
				String each = it.next();
				if (org.equalsIgnoreCase(each)) {
					find = true;
					badge.setVisibility(View.VISIBLE);
					break;
				}
			}
		}
		if (find) {
			return;
		}

		badge.setVisibility(View.INVISIBLE);
	}

	final void refreshBadges() {
		if (RedPointManager.getInstance().isRedPointActivity(0)) {
			activityBadge.setVisibility(View.VISIBLE);
		} else {
			activityBadge.setVisibility(View.INVISIBLE);
		}

		// The count sums unread messages, likes and comments. For example, 60 + 30 + 15 = 105,
		// which exceeds 99 and displays "99+".
		long messageNums = RedPointManager.getInstance().getRedPointMessage()
				+ RedPointManager.getInstance().getZanNums();
		long commentNums = RedPointManager.getInstance().getCommentNums()
				+ messageNums;

		if (commentNums > 0) {
			// The badge is sized to wrap its text before the count is set.
			LinearLayout.LayoutParams pm = (LinearLayout.LayoutParams) messageBadge.getLayoutParams();
			pm.width = LinearLayout.LayoutParams.WRAP_CONTENT;
			pm.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			messageBadge.setLayoutParams(pm);
			if (commentNums > 99) {
				messageBadge.setText("99+");
			} else {
				messageBadge.setText("" + commentNums);
			}
			messageBadge.setVisibility(View.VISIBLE);
		} else {
			if (messageBadge != null) {
				messageBadge.setVisibility(View.INVISIBLE);
			}
		}

		// Re-evaluates every dynamic badge against current red-point data without a new server
		// request.
		if (orgBadges != null && orgBadges.size() > 0) {
			Iterator<Map.Entry<String, BadgeView>> iter = orgBadges.entrySet()
					.iterator();
			while (iter.hasNext()) {
				Map.Entry<String, BadgeView> entry = iter.next();
				updateOrgBadge(entry.getValue(), entry.getKey());
			}
		}

		if (teamBadges != null && teamBadges.size() > 0) {
			Iterator<Map.Entry<Long, TeamBadgeHolder>> iter = teamBadges.entrySet()
					.iterator();
			while (iter.hasNext()) {
				Map.Entry<Long, TeamBadgeHolder> entry = iter.next();
				updateTeamBadge(entry.getValue().badge, entry.getKey(), entry
						.getValue().name);

			}
		}
	}

	/**
	 * Pairs a team's badge with its name so refreshBadges can pass both to updateTeamBadge.
	 */
	private class TeamBadgeHolder {
		private BadgeView badge;
		private String name;
	}

}
