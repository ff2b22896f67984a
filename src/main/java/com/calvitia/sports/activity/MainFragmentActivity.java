/*
 * Hosts the app's four main tabs as fragments inside `R.id.content` and switches between them by
 * hiding and showing. On creation it starts update and feedback checks, resumes push if it is
 * stopped, and registers the upload task type before syncing local running data. It then logs into
 * chat, listens for new chat messages and registers red-point listeners. Badge state is rebuilt by
 * `refreshRedPoints` on every resume and on every red-point update callback. The discovery tab
 * shows at most one of its two badges. Resources taken in `onCreate` are released in `onDestroy`,
 * and instance state is not saved, so each start rebuilds the fragments fresh.
 */
package com.calvitia.sports.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.readystatesoftware.viewbadger.BadgeView;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.api.request.RedPointReq.RunTeamInfo;
import com.calvitia.sports.api.request.RedPointReq.RunTeamRed;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.SimpleUserProfileRet;
import com.calvitia.sports.entity.MomentsEntity;
import com.calvitia.sports.entity.SimpleUserProfileEntity;
import com.calvitia.sports.enums.PPTaskType;
import com.calvitia.sports.fragments.BaseFragment;
import com.calvitia.sports.fragments.DiscoveryFragment;
import com.calvitia.sports.fragments.MapFragment;
import com.calvitia.sports.fragments.MomentsTabFragment;
import com.calvitia.sports.fragments.UserFragment;
import com.calvitia.sports.manager.RedPointManager;
import com.calvitia.sports.manager.RedPointManager.RedHotListener;
import com.calvitia.sports.manager.TaskManager;
import com.calvitia.sports.session.PaopaoSession;
import com.calvitia.sports.task.TrackUploadTask;
import com.calvitia.sports.tooltips.ToolTip;
import com.calvitia.sports.tooltips.ToolTipRelativeLayout;
import com.calvitia.sports.tooltips.ToolTipView;
import com.calvitia.sports.tooltips.ToolTipView.OnToolTipViewClickedListener;
import com.calvitia.sports.utils.AppPrefs;
import com.calvitia.sports.utils.PathUtils;
import com.calvitia.sports.utils.TencentHealthyService;
import com.calvitia.sports.utils.UrlUtils;
import com.calvitia.sports.utils.ChatUserManager;
import com.calvitia.sports.widget.FlowRadioGroup;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainFragmentActivity extends BaseSherlockFragmentActivity  implements OnToolTipViewClickedListener{
	private FlowRadioGroup radioGroup;
	private Context context;
	private FragmentManager fragmentManager;
	/**
	 * Index order is the tab order used by `switchTab`: 0 map, 1 moments, 2 discovery, 3 user.
	 */
	private final List<BaseFragment> fragments = new ArrayList<BaseFragment>();

	private MomentsTabFragment momentsFragment;
	private UserFragment userFragment;
	private BadgeView shareBadge, discoverBadge, selfBadge, discoverRpBadge;

	ChatMessageReceiver chatReceiver = null;
	private ToolTipView toolTipView;
	private ToolTip toolTip;

	private ToolTipRelativeLayout toolTipLayout;

	/**
	 * Null until the first `switchTab`; compared by identity so that selecting the shown tab again
	 * does nothing.
	 */
	private BaseFragment currentFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Removing the support fragment state keeps the framework from restoring old fragments
			// next to the new ones created in `initViews`.
			savedInstanceState.remove("android:support:fragments");
		}
		setContentView(R.layout.fragment_main);

		this.context = MainFragmentActivity.this;
		fragmentManager = getSupportFragmentManager();

		initViews();
		initUmeng();

		TaskManager.registerTaskClassWithType(TrackUploadTask.class,
				PPTaskType.PPTaskTypeRunningDataUpload);
		TaskManager.getInstance().syncLocalRunningDataToServer();
		initChat();
		
		registerRedHotListeners();

		// Message 1 shows the marathon tip; message 2 is accepted by the handler but does nothing.
		handler.sendEmptyMessage(1);
		handler.sendEmptyMessage(2);

	}

	private void initViews() {
		userFragment = new UserFragment();
		momentsFragment = new MomentsTabFragment();

		fragments.add(new MapFragment());
		fragments.add(momentsFragment);
		fragments.add(new DiscoveryFragment());
		fragments.add(userFragment);

		shareBadge = (BadgeView) findViewById(R.id.badge_shareRb);
		discoverBadge = (BadgeView) findViewById(R.id.badge_discoverRb);
		selfBadge = (BadgeView) findViewById(R.id.badge_selfRb);
		discoverRpBadge = (BadgeView) findViewById(R.id.badge_discover_rp);

		radioGroup = (FlowRadioGroup) findViewById(R.id.homeRadioGroup);
		toolTipLayout = (ToolTipRelativeLayout) findViewById(R.id.activity_main_tooltipRelativeLayout);
		// The initial check happens before the listener is attached, so the first tab is shown by
		// the explicit `switchTab(0)` below.
		radioGroup.check(R.id.runningRb);
		radioGroup
				.setOnCheckedChangeListener(new FlowRadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(
							FlowRadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.runningRb:
							switchTab(0);
							break;
						case R.id.momentRb:
							switchTab(1);
							break;
						case R.id.discoverRb:
							switchTab(2);
							break;
						case R.id.selfRb:
							switchTab(3);
							break;

						}
					}
				});

		switchTab(0);

	}

	/**
	 * On first use a fragment is added; on later uses it is shown and resumed by hand. The
	 * previous fragment is hidden and paused by hand, because hiding does not drive a fragment's
	 * lifecycle.
	 */
	final void switchTab(int viewIndex) {
		BaseFragment fragment = fragments.get(viewIndex);

		if (fragment != null && currentFragment != fragment) {
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();

			if (currentFragment != null) {
				transaction.hide(currentFragment);
				currentFragment.onPause();
			}
			if (!fragment.isAdded()) {
				transaction.add(R.id.content, fragment);
			} else {
				transaction.show(fragment);
				fragment.onResume();
			}
			currentFragment = fragment;

			// Allows the commit even after the activity's state would have been saved, instead of
			// throwing.
			transaction.commitAllowingStateLoss();

		}
	}

	private void initUmeng() {
		UmengUpdateAgent.update(this);
		FeedbackAgent agent = new FeedbackAgent(this);
		agent.sync();

		// 设置推送开启
		if (JPushInterface.isPushStopped(this)) {
			JPushInterface.resumePush(this);
		}

	}

	private void initChat() {
		App.Instance().initialChat();
		chatReceiver = new ChatMessageReceiver();
		registerReceiver(chatReceiver, new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction()));
		// 登录环信服务器
		String md5Name = UrlUtils.getMD5Str(String.valueOf(com.calvitia.sports.user.UserManager2.getUserId()))
				.toLowerCase();
		// All callbacks are empty, so a failed login is not reported or retried here.
		EMChatManager.getInstance().login(md5Name, md5Name, new EMCallBack() {

			@Override
			public void onSuccess() {
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String error) {
			}
		});

	}

	class ChatMessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String msgId = intent.getStringExtra("msgid");

			EMMessage message = EMChatManager.getInstance().getMessage(msgId);
			// Only senders not yet cached trigger a profile request; each returned profile is
			// inserted or updated in the chat user cache.
			if (ChatUserManager.getInstance().getUserFromMessage(message.getFrom()) == null) {
				ApiRequests.getSimpleUserProfile(message.getFrom(),
						new PaopaoResponseHandler() {

							@Override
							public void onSuccess(BaseResponseInfo response) {
								List<SimpleUserProfileEntity> list = ((SimpleUserProfileRet) response).getResponse();
								if (list != null) {
									for (SimpleUserProfileEntity entity : list) {
										ChatUserManager.getInstance().insertOrUpdateUser(entity.getAvatarUrl(), entity.getScreenName(), entity.getEasemobId(), Long.parseLong(entity.getDid()));
									}
								}
							}

							@Override
							public void onError(BaseResponseInfo response) {
							}

							@Override
							public void onFinish() {
							}
						});
			}
			// Runs for every message, whether or not the sender was cached, so the red-point count
			// does not wait for the profile request.
			RedPointManager.getInstance().receiveChatMessage();
			// Stops an ordered broadcast from reaching lower-priority receivers; it has no effect
			// on a normal broadcast.
			abortBroadcast();
		}

	}

	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				showMarathonTip();
				break;

			case 2:
				break;

			}

			// Returning true marks every message as handled here.
			return true;
		}

	});

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (chatReceiver != null) {
			unregisterReceiver(chatReceiver);
			chatReceiver = null;
		}
		unregisterRedHotListeners();

		// 删除分享临时目录
		PathUtils.deleteDirectory(new File(PathUtils.getShareTempForder()));
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshRedPoints();

		// Called on every resume; starting an already running service only delivers another start
		// request.
		startService(new Intent(this, TencentHealthyService.class));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Result code 20 carries an edited moment to update and 19 a moment to remove, both under
		// the "ActivityEntity" key.
		if (20 == resultCode) {
			if (data != null) {
				MomentsEntity entity = (MomentsEntity) data.getExtras().getSerializable("ActivityEntity");
				if (entity != null) {
					momentsFragment.updateActivityEntity(entity);
				}
			}
		} else if (19 == resultCode) {
			if (data != null) {
				MomentsEntity entity = (MomentsEntity) data.getExtras().getSerializable("ActivityEntity");
				if (entity != null) {
					momentsFragment.removeActivity(entity.getSId());
				}
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	final void showMarathonTip() {

		String url = null;

		// The tip is shown at most once. The flag is set before the URL is read, so an empty URL
		// still uses up the single chance.
		if (!AppPrefs.isHasShowMarathonTip()
				&& UrlUtils.isOnline(context) && SplashActivity.isSplashShow()) {
			AppPrefs.setHasShowMarathonTip(true);
			url = AppPrefs.getSplashJumpUrl();
			if (!TextUtils.isEmpty(url)) {
				url = UrlUtils.getH5UrlWithRelocale(url);
				Intent intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("calvitia.intent.extra.WEB_VIEW_URI", Uri.parse(url));
				intent.putExtra("calvitia.intent.extra.WEB_VIEW_TITLE", "");
				startActivity(intent);
			}
		}
	}

	final void refreshRedPoints() {

		// Every badge is hidden first and then re-shown from the current counts, so badges whose
		// counts were cleared disappear.
		discoverBadge.setVisibility(View.INVISIBLE);
		discoverRpBadge.setVisibility(View.INVISIBLE);
		shareBadge.setVisibility(View.INVISIBLE);
		selfBadge.setVisibility(View.INVISIBLE);
		RunTeamInfo info = RedPointManager.getInstance().getLastJoninRunGroupInfoTip(0);
		if (info != null && !TextUtils.isEmpty(info.getLastJoinName())) {
			showJoinGroupTip(info);
		} else {
			if (toolTipView != null) {
				toolTipView.setVisibility(View.INVISIBLE);
			}
		}

		// Once either discovery badge is visible, later checks leave the dot alone, so the number
		// badge wins over the plain dot.
		boolean isDiscoveryTabShowDot = false;
		
		long msgcount = RedPointManager.getInstance().getRedPointMessage();
		if (msgcount > 0) {
			// Counts are capped for display: 150 shows as "99+", 42 shows as "42".
			if (msgcount > 99) {
				discoverBadge.setText("99+");
			} else {
				discoverBadge.setText(msgcount + "");
			}
			discoverBadge.setVisibility(View.VISIBLE);
			isDiscoveryTabShowDot = true;
		}

		if (RedPointManager.getInstance().isRedPointActivity(1) && !isDiscoveryTabShowDot){
			
			discoverRpBadge.setVisibility(View.VISIBLE);
			isDiscoveryTabShowDot = true;
		}

		List<RunTeamRed> rplist = RedPointManager.getInstance().getNewRunGroupApply(1);

		if (rplist != null && rplist.size() > 0) {
			if(!isDiscoveryTabShowDot){
				discoverRpBadge.setVisibility(View.VISIBLE);
				isDiscoveryTabShowDot = true;
			}
		}

		rplist = RedPointManager.getInstance().getNewRunGroupNotice(1);
		if (rplist != null && rplist.size() > 0) {
			if(!isDiscoveryTabShowDot){
				discoverRpBadge.setVisibility(View.VISIBLE);
				isDiscoveryTabShowDot = true;
			}
		}

		info = RedPointManager.getInstance().getLastJoninRunGroupInfo(1);
		if (info != null && !TextUtils.isEmpty(info.getLastJoinName())) {
			if(!isDiscoveryTabShowDot){
				discoverRpBadge.setVisibility(View.VISIBLE);
				isDiscoveryTabShowDot = true;
			}
		}

		// The self tab badge shows for new fans or when the red-point manager reports a version
		// flag for the main screen.
		if (RedPointManager.getInstance().getRedPointFans(1) > 0	|| RedPointManager.getInstance().isRedPointVersionForMain()) {
			selfBadge.setVisibility(View.VISIBLE);
		} 
		
		if (RedPointManager.getInstance().isRedPointDynamic(1)) {
			shareBadge.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Time of the last back press that showed the exit toast; zero means none yet.
	 */
	private long lastBackPressTime = 0;

	@Override
	public void onBackPressed() {
		// 是否第二次
		long currentTime = System.currentTimeMillis();
		// A second press within 2000 ms quits. For example, presses at 10000 and 11500 quit (gap
		// 1500), but a press at 12500 after 10000 (gap 2500) only shows the toast again.
		if (currentTime - lastBackPressTime > 2000) {
			App.Instance().showToast("再按一次后退键退出跑跑");
			lastBackPressTime = currentTime;
		} else {
			App.Instance().doAppQuit();
			finish();
		}
	}

	/**
	 * A single held instance, so the same object can be removed from every key in
	 * `unregisterRedHotListeners`.
	 */
	private RedHotListener redHotListener = new RedHotListener() {
		@Override
		public void onRedHotUpdate(Message msg) {
			refreshRedPoints();
		}
	};

	private void registerRedHotListeners() {
		// Registered under seven keys; `unregisterRedHotListeners` must list the same keys, or the
		// manager keeps a reference after destroy.
		RedPointManager.getInstance().addRedHotListener(3, redHotListener);
		RedPointManager.getInstance().addRedHotListener(0, redHotListener);
		RedPointManager.getInstance().addRedHotListener(1, redHotListener);
		RedPointManager.getInstance().addRedHotListener(2, redHotListener);
		RedPointManager.getInstance().addRedHotListener(6, redHotListener);
		RedPointManager.getInstance().addRedHotListener(7, redHotListener);
		RedPointManager.getInstance().addRedHotListener(8, redHotListener);
	}

	private void unregisterRedHotListeners() {
		RedPointManager.getInstance().removeRedHotListener(3, redHotListener);
		RedPointManager.getInstance().removeRedHotListener(0, redHotListener);
		RedPointManager.getInstance().removeRedHotListener(1, redHotListener);
		RedPointManager.getInstance().removeRedHotListener(2, redHotListener);
		RedPointManager.getInstance().removeRedHotListener(6, redHotListener);
		RedPointManager.getInstance().removeRedHotListener(7, redHotListener);
		RedPointManager.getInstance().removeRedHotListener(8, redHotListener);
	}

	@Override
	public void onToolTipViewClicked(ToolTipView toolTipView) {
		hideToolTip();

		// If the group's listener already switched to discovery, the identity check in `switchTab`
		// makes this call do nothing.
		radioGroup.check(R.id.discoverRb);
		switchTab(2);
	}

	final void hideToolTip() {

		// Hides the whole tooltip layout and clears the new-join tip in the red-point manager.
		toolTipLayout.setVisibility(View.INVISIBLE);

		RedPointManager.getInstance().clearRedPointRunGroupNewJoinTip();
	}

	private void showJoinGroupTip(RunTeamInfo info) {

		if (info != null) {

			// The old tooltip view is removed before a new one is shown, so repeated refreshes do
			// not stack tooltips.
			if (toolTipView != null) {
				toolTipLayout.removeView(toolTipView);
			}
			toolTip = new ToolTip()
					.withContentView(
							LayoutInflater
									.from(MainFragmentActivity.this)
									.inflate(
											R.layout.custom_tooltip,
											null))
					.withAnimationType(
							ToolTip.AnimationType.NONE);

			TextView textView = (TextView) toolTip
					.getContentView().findViewById(
							R.id.tooltip_custom_text);
			textView.setText("您已成功加入"
					+ info.getLastJoinName() + "跑团");

			toolTipLayout
					.setVisibility(View.VISIBLE);
			toolTipView = toolTipLayout
					.showToolTipForView(
							toolTip,
							findViewById(R.id.discoverRb));
			toolTipView
					.setOnToolTipViewClickedListener(MainFragmentActivity.this);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Instance state is not saved.
	}

}
