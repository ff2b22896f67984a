/*
 * Sends app usage statistics to the Umeng MobclickAgent SDK through static helpers. init
 * configures the SDK, the three lifecycle methods pass a caller's Context straight to the SDK, and
 * every other public method reports one user action. Each action method passes a fixed event id, a
 * fixed parameter key and a fixed label string to sendEventKeyValue. That method wraps the pair in
 * a one-entry map and hands it to sendEventMap, which delivers it with the context from
 * App.Instance(). No state is kept between calls; the only shared pieces are the string constants
 * that group actions into events.
 */
package com.calvitia.sports.event;

import android.content.Context;

import com.calvitia.sports.App;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsTracker
{
	/**
	 * Sets the SDK to non-debug mode and the normal (non-game) scenario type. The context comes
	 * from App.Instance(), so that singleton must already return the running application when this
	 * is called.
	 */
	public static void init()
	{
		// 统计，设置调试模式
		MobclickAgent.setDebugMode(false);
		// 统计，设置统计类型，普通/游戏
		MobclickAgent.setScenarioType(App.Instance()
				.getApplicationContext(),
				MobclickAgent.EScenarioType.E_UM_NORMAL);
	}

	/**
	 * Forwards the screen's own Context, unlike the action methods, which use App.Instance(). The
	 * SDK's session timing relies on each onResume being matched by an onPause from the same
	 * screen.
	 */
	public static void onResume(Context context)
	{
		MobclickAgent.onResume(context);
	}

	/**
	 * Counterpart of onResume; call it with the same Context when the screen leaves the
	 * foreground.
	 */
	public static void onPause(Context context)
	{
		MobclickAgent.onPause(context);
	}

	/**
	 * Lets the SDK save pending statistics before the app ends its own process, so it belongs just
	 * before that shutdown step.
	 */
	public static void onKillProcess(Context context)
	{
		MobclickAgent.onKillProcess(context);
	}

	/**
	 * Builds a new single-entry map on every call, so labels never carry over between events. For
	 * example, TabRunningClicked ends up sending event TAB_ITEM_CLICKED with the map
	 * {INDEX=首页-跑步-点击}. Every public action method goes through here with exactly one key.
	 */
	private static void sendEventKeyValue(String event, String key, String value)
	{
		// 发送event
		Map<String, String> map = new HashMap<String, String>();
		// The key is always one of the parameter-name constants passed by the callers below, so
		// the map never receives a null key from this class.
		map.put(key, value);
		sendEventMap(event, map);
	}

	/**
	 * Uses App.Instance() as the context instead of a caller-supplied one. That is why the action
	 * methods take no Context parameter and can be called from code that holds none.
	 */
	private static void sendEventMap(String event, Map<String, String> map)
	{
		MobclickAgent.onEvent(App.Instance(), event, map);
	}

	/**
	 * Event ids group related actions; the SDK counts each id and breaks it down by the label
	 * stored under the parameter key. Editing one of these strings or a label literal therefore
	 * starts a new series instead of continuing the old one.
	 */
	private static final String USER_SELECTLOGIN_TYPE = "USER_SELECTLOGIN_TYPE";
	private static final String USER_LOGIN_STATUS = "USER_LOGIN_STATUS";
	private static final String TAB_ITEM_CLICKED = "TAB_ITEM_CLICKED";
	/**
	 * Parameter keys: TYPE carries the chosen login method, RESULT the login outcome, and INDEX
	 * the tapped home tab.
	 */
	private static final String TYPE = "TYPE";
	private static final String RESULT = "RESULT";
	private static final String INDEX = "INDEX";

	/**
	 * The three login buttons share event USER_SELECTLOGIN_TYPE and differ only in the TYPE label.
	 */
	public static void QQLoginClicked()
	{
		sendEventKeyValue(USER_SELECTLOGIN_TYPE,
				TYPE, "QQ");
	}

	public static void WeiXinLoginClicked()
	{
		sendEventKeyValue(USER_SELECTLOGIN_TYPE,
				TYPE, "Weixin");
	}

	public static void SinaWeiboLoginClicked()
	{
		sendEventKeyValue(USER_SELECTLOGIN_TYPE,
				TYPE, "Sina_Weibo");
	}

	/**
	 * Login outcomes share USER_LOGIN_STATUS. Each label joins a provider name with _Success or
	 * _Failure, so every provider yields two values under RESULT, six in all.
	 */
	public static void QQLoginSuccess()
	{
		sendEventKeyValue(USER_LOGIN_STATUS,
				RESULT, "QQ_Success");
	}

	public static void QQLoginFailure()
	{
		sendEventKeyValue(USER_LOGIN_STATUS,
				RESULT, "QQ_Failure");
	}

	public static void WeiXinLoginSuccess()
	{
		sendEventKeyValue(USER_LOGIN_STATUS,
				RESULT, "Weixin_Success");
	}

	public static void WeiXinLoginFailure()
	{
		sendEventKeyValue(USER_LOGIN_STATUS,
				RESULT, "Weixin_Failure");
	}

	public static void SinaWeiboLoginSuccess()
	{
		sendEventKeyValue(USER_LOGIN_STATUS,
				RESULT, "Sina_Weibo_Success");
	}

	public static void SinaWeiboLoginFailure()
	{
		sendEventKeyValue(USER_LOGIN_STATUS,
				RESULT, "Sina_Weibo_Failure");
	}

	/* 主页Tab切换埋点 */
	public static void TabRunningClicked()
	{
		// The four tab labels separate their parts with hyphens, while most other labels use
		// underscores. Keep the exact strings when editing, since the label is the only thing that
		// tells the tabs apart.
		sendEventKeyValue(TAB_ITEM_CLICKED,
				INDEX, "首页-跑步-点击");
	}

	public static void TabDynamicClicked()
	{
		sendEventKeyValue(TAB_ITEM_CLICKED,
				INDEX, "首页-动态-点击");
	}

	public static void TabDiscoveryClicked()
	{
		sendEventKeyValue(TAB_ITEM_CLICKED,
				INDEX, "首页-发现-点击");
	}

	public static void TabPersonalClicked()
	{
		sendEventKeyValue(TAB_ITEM_CLICKED,
				INDEX, "首页-我-点击");
	}

	private static final String PERSONAL_CONTROLLER_EVENT = "PERSONAL_CONTROLLER_EVENT";
	/**
	 * BUTTON_INDEX is the parameter key for every group from here to the end of the class; only
	 * the event id and the label vary.
	 */
	private static final String BUTTON_INDEX = "BUTTON_INDEX";

	/**
	 * The personal-page group sends PERSONAL_CONTROLLER_EVENT with a label naming screen, control
	 * and action in that order.
	 */
	public static void PersonalAvatarClicked()
	{
		sendEventKeyValue(PERSONAL_CONTROLLER_EVENT,
				BUTTON_INDEX, "我_头像_点击");
	}
	
	public static void PersonalAvatarBGClicked()
	{
		sendEventKeyValue(PERSONAL_CONTROLLER_EVENT,
				BUTTON_INDEX, "我_背景图修改_点击");
	}

	public static void PersonalRankClicked()
	{
		sendEventKeyValue(PERSONAL_CONTROLLER_EVENT,
				BUTTON_INDEX, "我_好友排行_点击");
	}

	public static void PersonalFollowsClicked()
	{
		sendEventKeyValue(PERSONAL_CONTROLLER_EVENT,
				BUTTON_INDEX, "我_关注列表_点击");
	}

	public static void PersonalFansClicked()
	{
		sendEventKeyValue(PERSONAL_CONTROLLER_EVENT,
				BUTTON_INDEX, "我_粉丝列表_点击");
	}

	public static void PersonalRecordClicked()
	{
		sendEventKeyValue(PERSONAL_CONTROLLER_EVENT,
				BUTTON_INDEX, "我_跑步记录_点击");
	}

	public static void PersonalShareClicked()
	{
		sendEventKeyValue(PERSONAL_CONTROLLER_EVENT,
				BUTTON_INDEX, "我_我的动态_点击");
	}

	public static void PersonalSettingClicked()
	{
		sendEventKeyValue(PERSONAL_CONTROLLER_EVENT,
				BUTTON_INDEX, "我_设置_点击");
	}

	public static void PersonalRecordItemClicked()
	{
		sendEventKeyValue(PERSONAL_CONTROLLER_EVENT,
				BUTTON_INDEX, "我_跑步记录_跑步记录条目_点击");
	}

	/**
	 * Labels from here start with the settings screen rather than the personal page, but they are
	 * still counted under PERSONAL_CONTROLLER_EVENT.
	 */
	public static void PersonalModifyProfileClicked()
	{
		sendEventKeyValue(PERSONAL_CONTROLLER_EVENT,
				BUTTON_INDEX, "设置_修改资料_点击");
	}

	public static void PersonalRunningVoiceClicked()
	{
		sendEventKeyValue(PERSONAL_CONTROLLER_EVENT,
				BUTTON_INDEX, "设置_运动提示音_点击");
	}

	public static void PersonalSyncRunningDataClicked()
	{
		sendEventKeyValue(PERSONAL_CONTROLLER_EVENT,
				BUTTON_INDEX, "设置_同步跑步记录_点击");
	}

	public static void PersonalFeedbackClicked()
	{
		sendEventKeyValue(PERSONAL_CONTROLLER_EVENT,
				BUTTON_INDEX, "设置_用户反馈_点击");
	}

	public static void PersonalCheckVersionClicked()
	{
		sendEventKeyValue(PERSONAL_CONTROLLER_EVENT,
				BUTTON_INDEX, "设置_检查更新_点击");
	}

	public static void PersonalAboutClicked()
	{
		sendEventKeyValue(PERSONAL_CONTROLLER_EVENT,
				BUTTON_INDEX, "设置_关于_点击");
	}

	public static void PersonalLogoutClicked()
	{
		sendEventKeyValue(PERSONAL_CONTROLLER_EVENT,
				BUTTON_INDEX, "设置_退出账号_点击");
	}

	/* 记录详情埋点 **/
	public static void PersonalDelRecordClicked()
	{
		// This method and PersonalRecordDetailDeleteClicked send different labels, so their counts
		// appear as separate values under the same event.
		sendEventKeyValue(PERSONAL_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步记录_详情_删除_点击");
	}

	public static void PersonalRecordDetailDeleteClicked()
	{
		sendEventKeyValue(PERSONAL_CONTROLLER_EVENT,
				BUTTON_INDEX, "我_跑步记录_详情_删除_点击");
	}

	public static void PersonalRecordDetailBackClicked()
	{
		sendEventKeyValue(PERSONAL_CONTROLLER_EVENT,
				BUTTON_INDEX, "我_跑步记录_详情_返回_点击");
	}

	public static void PersonalRecordDetailShareClicked()
	{
		sendEventKeyValue(PERSONAL_CONTROLLER_EVENT,
				BUTTON_INDEX, "我_跑步记录_详情_分享_点击");
	}

	public static void PersonalRecordDetailClicked()
	{
		sendEventKeyValue(PERSONAL_CONTROLLER_EVENT,
				BUTTON_INDEX, "我_跑步记录_详情_跑步数据_点击");
	}

	public static void PersonalRecordDetailShareSendClicked()
	{
		sendEventKeyValue(PERSONAL_CONTROLLER_EVENT,
				BUTTON_INDEX, "我_跑步记录_详情_分享_发送_点击");
	}

	/* 动态埋点 **/
	private static final String DYNAMIC_CONTROLLER_EVENT = "DYNAMIC_CONTROLLER_EVENT";

	/**
	 * Moments group: tab switches, list item taps and detail actions, all under
	 * DYNAMIC_CONTROLLER_EVENT.
	 */
	public static void DynamicAttendSwitchClicked()
	{
		sendEventKeyValue(DYNAMIC_CONTROLLER_EVENT,
				BUTTON_INDEX, "动态_关注tab_点击");
	}

	public static void DynamicRecommendSwitchClicked()
	{
		sendEventKeyValue(DYNAMIC_CONTROLLER_EVENT,
				BUTTON_INDEX, "动态_精华tab_点击");
	}

	public static void DynamicAttendItemClicked()
	{
		sendEventKeyValue(DYNAMIC_CONTROLLER_EVENT,
				BUTTON_INDEX, "动态_关注条目_点击");
	}

	public static void DynamicRecommendItemClicked()
	{
		sendEventKeyValue(DYNAMIC_CONTROLLER_EVENT,
				BUTTON_INDEX, "动态_精华条目_点击");
	}

	public static void DynamicZanClicked()
	{
		sendEventKeyValue(DYNAMIC_CONTROLLER_EVENT,
				BUTTON_INDEX, "动态_详情_点赞_点击");
	}

	public static void DynamicCommentClicked()
	{
		sendEventKeyValue(DYNAMIC_CONTROLLER_EVENT,
				BUTTON_INDEX, "动态_评论_点击");
	}

	public static void DynamicZanListClicked()
	{
		sendEventKeyValue(DYNAMIC_CONTROLLER_EVENT,
				BUTTON_INDEX, "动态_赞列表_点击");
	}

	public static void DynamicDeleteClicked()
	{
		sendEventKeyValue(DYNAMIC_CONTROLLER_EVENT,
				BUTTON_INDEX, "动态_删除_点击");
	}

	/* 发现埋点 */
	private static final String NEARBY_CONTROLLER_EVENT = "NEARBY_CONTROLLER_EVENT";

	/**
	 * Discovery group: its labels cover the discovery screen as well as other users' profile and
	 * add-friend pages, all under NEARBY_CONTROLLER_EVENT.
	 */
	public static void NearbyAddFriendClicked()
	{
		sendEventKeyValue(NEARBY_CONTROLLER_EVENT,
				BUTTON_INDEX, "发现_添加好友_点击");
	}

	public static void NearbyAddFriendSearch()
	{
		sendEventKeyValue(NEARBY_CONTROLLER_EVENT,
				BUTTON_INDEX, "其他_添加好友_搜索_点击");
	}

	public static void NearbyAddFriendSinaWeibo()
	{
		sendEventKeyValue(NEARBY_CONTROLLER_EVENT,
				BUTTON_INDEX, "其他_添加好友_添加新浪微博好友_点击");
	}

	/**
	 * Following and cancelling a follow report distinct labels, so the two can be counted apart;
	 * the cancel side is NearbyCancelFollowClicked.
	 */
	public static void NearbyFollowClicked()
	{
		sendEventKeyValue(NEARBY_CONTROLLER_EVENT,
				BUTTON_INDEX, "其他_个人主页_关注_选中");
	}
	
	public static void NearbyChatClicked()
	{
		sendEventKeyValue(NEARBY_CONTROLLER_EVENT,
				BUTTON_INDEX, "其他_个人主页_聊天_点击");
	}
	
	public static void NearbyAttendsClicked()
	{
		sendEventKeyValue(NEARBY_CONTROLLER_EVENT,
				BUTTON_INDEX, "其他_个人主页_关注列表_点击");
	}
	
	public static void NearbyFansClicked()
	{
		sendEventKeyValue(NEARBY_CONTROLLER_EVENT,
				BUTTON_INDEX, "其他_个人主页_粉丝列表_点击");
	}
	
	public static void NearbyRankClicked()
	{
		sendEventKeyValue(NEARBY_CONTROLLER_EVENT,
				BUTTON_INDEX, "其他_个人主页_排行列表_点击");
	}
	
	public static void NearbyTotalMilesClicked()
	{
		sendEventKeyValue(NEARBY_CONTROLLER_EVENT,
				BUTTON_INDEX, "其他_个人主页_总里程_点击");
	}

	public static void NearbyDiaryItemClicked()
	{
		sendEventKeyValue(NEARBY_CONTROLLER_EVENT,
				BUTTON_INDEX, "其他_个人主页_动态照片_点击");
	}
	
	public static void NearbyPPExpertItemClicked()
	{
		sendEventKeyValue(NEARBY_CONTROLLER_EVENT,
				BUTTON_INDEX, "其他_添加好友_跑跑达人推荐条目_点击");
	}

	public static void NearbyCancelFollowClicked()
	{
		sendEventKeyValue(NEARBY_CONTROLLER_EVENT,
				BUTTON_INDEX, "其他_个人主页_关注_取消");
	}

	public static void NearbyPersonsClicked()
	{
		sendEventKeyValue(NEARBY_CONTROLLER_EVENT,
				BUTTON_INDEX, "发现_附近的人_点击");
	}

	public static void NearbyMessageClicked()
	{
		sendEventKeyValue(NEARBY_CONTROLLER_EVENT,
				BUTTON_INDEX, "发现_消息_点击");
	}

	public static void NearbyMessageCommentClicked()
	{
		sendEventKeyValue(NEARBY_CONTROLLER_EVENT,
				BUTTON_INDEX, "发现_消息_评论_点击");
	}

	public static void NearbyMessageZanClicked()
	{
		sendEventKeyValue(NEARBY_CONTROLLER_EVENT,
				BUTTON_INDEX, "发现_消息_赞_点击");
	}

	public static void NearbyMessageChatClicked()
	{
		sendEventKeyValue(NEARBY_CONTROLLER_EVENT,
				BUTTON_INDEX, "发现_消息_聊天会话_点击");
	}

	public static void NearbyPersonItemClicked()
	{
		sendEventKeyValue(NEARBY_CONTROLLER_EVENT,
				BUTTON_INDEX, "发现_附近的人_条目_点击");
	}

	public static void NearbyPageCount(int count)
	{
		sendEventKeyValue(NEARBY_CONTROLLER_EVENT,
				BUTTON_INDEX, "发现_附近的人_翻页_次数");
	}

	/* 跑步主页埋点 */
	private static final String RUNNING_CONTROLLER_EVENT = "RUNNING_CONTROLLER_EVENT";

	/**
	 * Running group: covers the run home screen, the in-run controls, saving and sharing, all
	 * under RUNNING_CONTROLLER_EVENT.
	 */
	public static void RunningModelClicked()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步_运动类型切换_点击");
	}

	public static void RunningHistoryRecordClicked()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步_首页总记录数据_点击");
	}

	public static void RunningStartClicked()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步_开始跑步_点击");
	}

	/* 跑步中埋点 */
	public static void RunningLockClicked()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步中_锁_点击");
	}

	public static void RunningPauseClicked()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步中_暂停_点击");
	}

	public static void RunningResumeClicked()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步中_继续_点击");
	}

	public static void RunningStopClicked()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步中_继续_完成");
	}

	/**
	 * Counted per call rather than tied to a tap; the label records a run that was ended directly
	 * because its distance was short.
	 */
	public static void RunningShortDistance()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步中_距离较短直接结束_次数");
	}

	public static void RunningDiscardClicked()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步保存_放弃记录_点击");
	}

	/* 跑步分享埋点 */
	public static void RunningLocationClicked()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步分享_定位_点击");
	}

	public static void RunningSateliteClicked()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步分享_实景_点击");
	}

	public static void RunningKMClicked()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步分享_公里_点击");
	}

	public static void RunningDetailClicked()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步分享_跑步数据详细_点击");
	}

	public static void RunningSaveClicked()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步保存_保存_点击");
	}

	public static void RunningSaveBackClicked()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步保存_返回_点击");
	}

	public static void RunningShareClicked()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步分享_分享_点击");
	}

	public static void RunningReturnClicked()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步分享_返回_点击");
	}

	/**
	 * Each share target has a select method here and a matching cancel method further down.
	 * Selected and deselected states therefore show up as separate labels, eight in total for the
	 * four targets.
	 */
	public static void RunningShareFriendsClicked()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步分享_分享到朋友圈_选中");
	}

	public static void RunningShareWeiXinClicked()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步分享_分享到微信好友_选中");
	}

	public static void RunningShareWeiBoClicked()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步分享_分享到微博_选中");
	}

	public static void RunningShareQQClicked()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步分享_分享到QQ_选中");
	}

	public static void RunningViewImageClicked()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步分享_放大照片_点击");
	}

	public static void RunnningSelectImageClicked()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步分享_添加照片_点击");
	}

	public static void RunningDeleteImageClicked()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步分享_删除照片_点击");
	}

	public static void RunningSelectImageCancelClicked()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步分享_选择照片返回_点击");
	}

	public static void RunningSelectImageCompleteClicked()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步分享_选择照片完成_点击");
	}

	public static void RunningWatermarkClicked()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步分享-打开水印相机-点击");
	}

	/**
	 * Share outcome counters. No count value is attached, so the SDK total for each label equals
	 * the number of calls.
	 */
	public static void RunningShareFailed()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步分享_未成功分享到社交_次数");
	}

	public static void RunningShareSuccess()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步分享_成功分享到社交_次数");
	}

	public static void RunningShareFriendsCancelClicked()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步分享_分享到朋友圈_取消选中");
	}

	public static void RunningShareWeiBoCancelClicked()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步分享_分享到微博_取消选中");
	}

	public static void RunningShareWeiXinCancelClicked()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步分享_分享到微信好友_取消选中");
	}

	public static void RunningShareQQCancelClicked()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步分享_分享到QQ_取消选中");
	}

	public static void RunningDiscardOKClicked()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步分享_放弃记录确认_点击");
	}

	/**
	 * Sent once per call when a run record has finished saving; the label is counted under the
	 * running group.
	 */
	public static void RunningRecordSaveSuccess()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步分享_跑步记录保存完成_次数");
	}

	public static void RunningRecordDiscardClicked()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步记录_放弃_点击");
	}

	public static void RunningRecordReturnClicked()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步记录_返回_点击");
	}

	public static void RunningRecordShareClicked()
	{
		sendEventKeyValue(RUNNING_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步记录_分享_点击");
	}

	/* 活动埋点 */
	private static final String ACTIVITY_CONTROLLER_EVENT = "ACTIVITY_CONTROLLER_EVENT";

	/**
	 * Activity group: moments and discovery entries for activities and recommendations, counted
	 * under ACTIVITY_CONTROLLER_EVENT. They stay apart from the DYNAMIC and NEARBY events even
	 * though the taps happen on those screens.
	 */
	public static void MomentsActivityItemClicked()
	{
		sendEventKeyValue(ACTIVITY_CONTROLLER_EVENT,
				BUTTON_INDEX, "动态_活动条目_点击");
	}

	public static void MomentsRecommendItemClicked()
	{
		sendEventKeyValue(ACTIVITY_CONTROLLER_EVENT,
				BUTTON_INDEX, "动态_推荐条目_点击");
	}

	public static void DiscoveryActivityClicked()
	{
		sendEventKeyValue(ACTIVITY_CONTROLLER_EVENT,
				BUTTON_INDEX, "发现_活动菜单_点击");
	}

	public static void DiscoveryRecommendClicked()
	{
		sendEventKeyValue(ACTIVITY_CONTROLLER_EVENT,
				BUTTON_INDEX, "发现_推荐菜单_点击");
	}

	public static void DiscoveryActivityItemClicked()
	{
		sendEventKeyValue(ACTIVITY_CONTROLLER_EVENT,
				BUTTON_INDEX, "发现_活动菜单_活动条目_点击");
	}

	public static void DiscoveryRecommendItemClicked()
	{
		sendEventKeyValue(ACTIVITY_CONTROLLER_EVENT,
				BUTTON_INDEX, "发现_推荐菜单_推荐条目_点击");
	}

	/********************* 离线地图 *******************/
	private static final String OFFLINE_MAP_CONTROLLER_EVENT = "OFFLINE_MAP_CONTROLLER_EVENT";

	/**
	 * 【离线地图】设置中离线地图菜单条目点击
	 */
	public static void OfflineMapItemClicked()
	{
		// Offline map group: its labels come from the settings menu and from the overlay on the
		// run home screen, all under OFFLINE_MAP_CONTROLLER_EVENT.
		sendEventKeyValue(OFFLINE_MAP_CONTROLLER_EVENT,
				BUTTON_INDEX, "我_设置_离线地图菜单_点击");
	}

	/**
	 * 【离线地图】离线地图菜单开关按钮点击打开
	 */
	public static void OfflineMapOpenClicked()
	{
		// Opening and closing the switch are separate methods, so the caller must choose the one
		// that matches the switch's new state.
		sendEventKeyValue(OFFLINE_MAP_CONTROLLER_EVENT,
				BUTTON_INDEX, "我_设置_离线地图菜单_开关_点击打开");
	}

	/**
	 * 【离线地图】离线地图菜单开关按钮点击关闭
	 */
	public static void OfflineMapCloseClicked()
	{
		sendEventKeyValue(OFFLINE_MAP_CONTROLLER_EVENT,
				BUTTON_INDEX, "我_设置_离线地图菜单_开关_点击关闭");
	}

	/**
	 * 【离线地图】离线地图菜单重新定位按钮点击
	 */
	public static void OfflineMapRelocationClicked()
	{
		// Counts taps on the relocate button inside the offline map menu, separately from the
		// switch itself.
		sendEventKeyValue(OFFLINE_MAP_CONTROLLER_EVENT,
				BUTTON_INDEX, "我_设置_离线地图菜单_重新定位按钮_点击");
	}

	/**
	 * 【离线地图】跑步首页离线地图浮层的取消按钮点击
	 */
	public static void OfflineMapCancelClicked()
	{
		// The overlay's two buttons, cancel and go to the menu, are counted as separate labels
		// under the same event.
		sendEventKeyValue(OFFLINE_MAP_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步首页_离线地图浮层_取消_点击");
	}

	/**
	 * 【离线地图】跑步首页离线地图浮层的进入离线地图菜单按钮点击
	 */
	public static void OfflineMapConfirmClicked()
	{
		sendEventKeyValue(OFFLINE_MAP_CONTROLLER_EVENT,
				BUTTON_INDEX, "跑步首页_离线地图浮层_进入离线地图菜单按钮_点击");
	}
}
