/*
 * Hosts the app's five bottom tabs and starts the app-wide work that runs once the main screen
 * opens. onCreate does several things in order. It picks a push channel from the phone type that
 * PhoneDataDetector reports, logs in to chat and builds the tabs. It then registers one red-dot
 * listener under nine keys, asks for share watermarks and may start a step check service. A posted
 * handler message later fetches server config and uploads local pedometer and running data.
 * onResume recomputes the tab badges from RedPointManager, and onDestroy undoes the registrations,
 * deletes temporary share files and ends the process.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.readystatesoftware.viewbadger.BadgeView;
import com.calvitia.push.PushHelper;
import com.calvitia.push.PushReceiverType;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.api.request.RedPointReq;
import com.calvitia.sports.competition.CompetitionHomeFragment;
import com.calvitia.sports.competition.CompetitionTaskManager;
import com.calvitia.sports.entity.MomentsEntity;
import com.calvitia.sports.fragments.DiscoveryFragment;
import com.calvitia.sports.fragments.HomeFragment;
import com.calvitia.sports.fragments.UserFragment;
import com.calvitia.sports.manager.ConfigManager;
import com.calvitia.sports.manager.OrgCheckStepsTargetManager;
import com.calvitia.sports.manager.RedPointManager;
import com.calvitia.sports.manager.TaskManager;
import com.calvitia.sports.fragments.MomentsTabFragment;
import com.calvitia.sports.pedometer.PedometerServiceHelper;
import com.calvitia.sports.record.CompetitionCheatCheckService;
import com.calvitia.sports.task.QQSportsBindManager;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.PathUtils;
import com.calvitia.sports.utils.PhoneDataDetector;
import com.calvitia.sports.utils.PrefUtils;
import com.umeng.fb.FeedbackAgent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseSherlockFragmentActivity{
    /**
     * Tab container whose tab spec tags also serve as the fragment tags, which is how
     * onActivityResult finds the moments fragment again.
     */
    private FragmentTabHost tabHost;

	/**
	 * tabFragments, tabIcons and tabTitles are parallel arrays: entry i of each builds tab i, so
	 * all three must keep the same order. Index 2 is the default tab, and indexes 0, 1 and 4 carry
	 * badges.
	 */
	private Class[] tabFragments = {DiscoveryFragment.class,
                                    MomentsTabFragment.class,
                                    HomeFragment.class,
                                    CompetitionHomeFragment.class,
                                    UserFragment.class
                            };
	private int[] tabIcons = {R.drawable.selector_tab_found,
                            R.drawable.selector_tab_share,
                            R.drawable.selector_tab_sport,
                            R.drawable.selector_tab_competition,
                            R.drawable.selector_tab_me};
	private String[] tabTitles = {"发现", "动态", "", "赛事", "我"};
	private LayoutInflater inflater;
	ImageView sportTabIcon;
    /**
     * All three badges are assigned by createTabView and dereferenced by refreshRedPoints, so they
     * are null until initTabs has run.
     */
    private BadgeView dynamicBadge;
    private BadgeView discoveryBadge;
    private BadgeView userBadge;
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the very first
	 * press always show it.
	 */
	private long lastBackPressTime = 0;
    /**
     * One listener instance is registered under several keys and the same instance must be passed
     * on removal, so it is created once per activity.
     */
    private RedPointManager.RedHotListener redHotListener = new MainRedHotListener(this);
    /**
     * Created during field initialisation on the main thread, so it posts to the main looper. It
     * holds the activity only through a WeakReference, so a pending message does not keep a
     * destroyed activity reachable.
     */
    private MainHandler handler = new MainHandler(this);

    EMMessageListener chatListener = new MainMessageListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A running status of 1 or 2 opens the recording screen on top at once, while the rest of
        // onCreate still builds this screen underneath.
        if (PrefUtils.getRunningStatus(MainActivity.this) == 2 ||
                PrefUtils.getRunningStatus(MainActivity.this) == 1) {
            Intent intent = new Intent(MainActivity.this, RecordingSherlockActivity.class);
            startActivity(intent);
        }

        // Dropping the support library's saved fragment state stops old tab fragments from being
        // restored on recreation, so FragmentTabHost builds each tab's fragment itself.
        if(savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }

        setContentView(R.layout.activity_main);

        // 初始化推送sdk
        PhoneDataDetector.PhoneCode code = PhoneDataDetector.detecorPhone();
        // Two recognised phone types get their own push receiver types; every other phone falls
        // through to the remaining one.
        if(code == PhoneDataDetector.PhoneCode.xiaomi) {
            PushHelper.getInstance().initActivity(App.Instance().getApplicationContext(), PushReceiverType.PUSH_TYPE_XIAOMI.value());
        }
        else if (code == PhoneDataDetector.PhoneCode.huawei) {
            PushHelper.getInstance().initActivity(App.Instance().getApplicationContext(), PushReceiverType.PUSH_TYPE_HUAWEI.value());
        }
        else {
            PushHelper.getInstance().initActivity(App.Instance().getApplicationContext(), PushReceiverType.PUSH_TYPE_GEXIN.value());
        }
        initChat();
        initSpeech2();
        // initTabs assigns the badge views that refreshRedPoints dereferences in onResume, so it
        // has to stay in onCreate, which always runs before onResume.
        initTabs();
        initFeedback();
        addRedHotListeners();

        // Asks the server for the user's watermark for share targets 2 and 3, passing the app
        // version; each reply goes to its own MainActivityResponseHandler.
        requestWaterMark(2);
        requestWaterMark(3);

        CompetitionCheatCheckService.CompetitionCacheEntry e = PrefUtils.getCompetitionEntity(MainActivity.this);
        // The check service starts only for a cached competition entry whose user id matches the
        // current user and whose step count is still 0; it receives the entry's team and mission
        // ids.
        if (e != null && (e.userId == UserManager2.getUserId()) && (e.steps == 0)) {
            // 校验步数
            Intent intent = new Intent(MainActivity.this, CompetitionCheatCheckService.class);
            intent.putExtra("team_id", e.teamId);
            intent.putExtra("activity_id", e.missionId);
            startService(intent);
        }
        // Posting message 1 instead of calling directly lets the config request and uploads run on
        // the main looper after onCreate has returned.
        handler.sendEmptyMessage(1);
	}
	
	private void initTabs() {
        sportTabIcon = (ImageView)this.findViewById(R.id.iv_tab_sport);
		inflater =  LayoutInflater.from(this);
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(this, this.getSupportFragmentManager(), R.id.realtabcontent);	    
	    //去除分割线
		tabHost.getTabWidget().setDividerDrawable(android.R.color.transparent);
		
		// The loop bound comes from tabFragments, so tabIcons and tabTitles need at least as many
		// entries or createTabView and newTabSpec index past their ends.
		int fragmentSize = tabFragments.length;
		for(int i = 0; i < fragmentSize; i++) {
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i]).setIndicator(createTabView(i));
			tabHost.addTab(tabSpec, tabFragments[i], null);
			tabHost.setOnTabChangedListener(new MainTabChangeListener(this));
		}
        // Index 2 is HomeFragment, the sport tab, which has no title text.
        tabHost.setCurrentTab(2);  // 默认显示跑步界面
    }
	
    /** The moments tab opens a moment's detail from here: 20 brings it back changed, 19 deleted. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment is looked up by the tag given in initTabs, tabTitles[1]. FragmentTabHost
        // adds a tab's fragment only once that tab has been shown, so this can be null and the
        // result is then dropped.
        MomentsTabFragment moments = (MomentsTabFragment) getSupportFragmentManager().findFragmentByTag(tabTitles[1]);
        // A null data intent or a missing extra leaves entity null, so cancelled returns do
        // nothing. Result codes other than 20 and 19 also do nothing.
        MomentsEntity entity = data == null ? null : (MomentsEntity) data.getSerializableExtra("ActivityEntity");
        if (moments != null && entity != null) {
            if (resultCode == 20)
                moments.updateActivityEntity(entity);
            else if (resultCode == 19)
                moments.removeActivity(entity.getSId());
        }
    }

    /** Shows the discovery tab (the first), where the user finds runners to follow. */
    public void selectCommunityListTab() {
        tabHost.setCurrentTab(0);
    }

    /**
     * Builds one tab indicator from tabbar_item. It keeps the badge views of tabs 0, 1 and 4 in
     * fields and hides the badges of tabs 2 and 3 for good.
     */
    private View createTabView(final int index) {
        View view = inflater.inflate(R.layout.tabbar_item, null);
        ImageView img = (ImageView) view.findViewById(R.id.imageview);
        img.setImageResource(tabIcons[index]);
        TextView text = (TextView) view.findViewById(R.id.textview);
        text.setText(tabTitles[index]);
        if (index == 0) {
            discoveryBadge = (BadgeView) view.findViewById(R.id.badge_view);
        }
        else if (index == 1) {
            dynamicBadge = (BadgeView) view.findViewById(R.id.badge_view);
        }
        else if (index == 4) {
            userBadge = (BadgeView) view.findViewById(R.id.badge_view);
        }
        else {
            view.findViewById(R.id.badge_view).setVisibility(View.INVISIBLE);
        }
        return view;
    }

    private void initFeedback() {
        FeedbackAgent agent = new FeedbackAgent(this);
        agent.sync();
    }

    /**
     * shareTo is forwarded unchanged; the answer is handled by a MainActivityResponseHandler built
     * around this activity.
     */
    private void requestWaterMark(final int shareTo) {

        ApiRequests.getMyWaterMark(AppUtils.getVersion(this), shareTo, new MainActivityResponseHandler(this));
    }

    private void initSpeech2() {
        App.Instance().initSpeech();
    } 
	
	private void initChat() {
        App.Instance().initialChat();
        // The chat account name and password are both the lowercase MD5 hex of the decimal user
        // id; for example, user id 42 hashes the two-character string "42".
        String md5 = AppUtils.getMD5Str(String.valueOf(UserManager2.getUserId())).toLowerCase();
        EMClient.getInstance().login(md5, md5, new ChatLoginCallback(this));
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Removes the pending message 1 so the deferred syncs cannot start during or after
        // teardown.
        handler.removeCallbacksAndMessages(null);
		removeRedHotListeners();
		EMClient.getInstance().chatManager().removeMessageListener(chatListener);
		// 清除临时文件
		PathUtils.deleteDirectory(new File(PathUtils.getShareTempForder(this)));

		// Killing the process ends the whole app, so every cleanup step must come before this
		// line.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

    static class MainHandler extends Handler {
        private WeakReference<MainActivity> activityRef;

        public MainHandler(MainActivity activity) {
            super();
            this.activityRef = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A null referent means the activity has been collected; the message is then ignored.
            MainActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1: {
                        // For message 1 only: request server config first, then upload locally
                        // stored pedometer data and then running records.
                        ConfigManager.getInstance().requestServerConfig();
                        TaskManager.getInstance().syncLocalPedometerDataToServer();
                        TaskManager.getInstance().syncLocalRunningDataToServer();
                    }
                    break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        }
    }

	@Override
	protected void onResume() {
		super.onResume();
        // The returned instance is discarded, so this line runs only for what getInstance itself
        // does.
        OrgCheckStepsTargetManager.getInstance();
        refreshRedPoints();
        //Start Pedometer Service
        PedometerServiceHelper.startPedometerService(App.Instance().getApplicationContext());
        // QQ运动数据自动同步
        QQSportsBindManager.getInstance().autoUploadPedometerData2QQSports();
        this.sendBroadcast(new Intent("com.calvitia.push.id"));
        // The back-to-competition flag is cleared whenever it is set, so it lasts only until the
        // main screen is next resumed.
        if (CompetitionTaskManager.instance().isBackToCompetition()) {
            CompetitionTaskManager.instance().setBackToCompetition(false);
        }
	}

    /**
     * Recomputes all three badges from RedPointManager. Each badge is hidden first and shown again
     * only when its condition holds, so a cleared count also clears its dot. The discovery badge
     * shows a number when messages, likes and comments add up above 0. Otherwise it shows a
     * fixed-size dot if any of a chain of activity, run-group and organisation checks matches.
     */
    final void refreshRedPoints() {
        discoveryBadge.setVisibility(View.INVISIBLE);
        dynamicBadge.setVisibility(View.INVISIBLE);
        userBadge.setVisibility(View.INVISIBLE);

        // Example: 80 messages, 15 likes and 10 comments sum to 105, which displays "99+"; a sum
        // of 7 displays "7".
        long messageNums = RedPointManager.getInstance().getRedPointMessage() +
                RedPointManager.getInstance().getZanNums();
        messageNums += RedPointManager.getInstance().getCommentNums();
        if (messageNums > 0) {
            discoveryBadge.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) discoveryBadge.getLayoutParams();
            // The numeric badge wraps its text, undoing the fixed dot size that the branches below
            // may have set on an earlier refresh.
            lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            discoveryBadge.setLayoutParams(lp);
            if (messageNums > 99) {
                discoveryBadge.setText("99+");
            } else if (messageNums > 0) {
                discoveryBadge.setText(messageNums + "");
            }
        }// 发现界面显示红点
        else if (RedPointManager.getInstance().isRedPointActivity(1)) {// 赛事显示小红点

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) discoveryBadge.getLayoutParams();
            lp.width = (int) (getResources().getDimension(R.dimen.redhot_normal_size));
            lp.height = (int) (getResources().getDimension(R.dimen.redhot_normal_size));
            discoveryBadge.setLayoutParams(lp);

            discoveryBadge.setVisibility(View.VISIBLE);
        } else {
            // The dot size is set before the checks, so whichever check passes shows a dot. If
            // none passes, the badge stays hidden from the top of the method.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) discoveryBadge.getLayoutParams();
            lp.width = (int) (getResources().getDimension(R.dimen.redhot_normal_size));
            lp.height = (int) (getResources().getDimension(R.dimen.redhot_normal_size));
            discoveryBadge.setLayoutParams(lp);
           // 跑团显示小红点
            List<RedPointReq.RunTeamRed> newApplyRuns = RedPointManager.getInstance().getNewRunGroupApply(
                    1);
            if (newApplyRuns != null && newApplyRuns.size() > 0) {

                discoveryBadge.setVisibility(View.VISIBLE);
            } else {
             // 跑团显示小红点
                List<RedPointReq.RunTeamRed> newNoticeRuns = RedPointManager.getInstance().getNewRunGroupNotice(
                        1);
                if (newNoticeRuns != null && newNoticeRuns.size() > 0) {
                    discoveryBadge.setVisibility(View.VISIBLE);
                } else {
                    RedPointReq.RunTeamInfo run = RedPointManager.getInstance()
                            .getLastJoninRunGroupInfo(1);
                    if (run != null && !TextUtils.isEmpty(run.getLastJoinName())) {
                        // 跑团显示小红点
                        discoveryBadge.setVisibility(View.VISIBLE);

                    } else {
                        List<RedPointReq.OrgNoticeRed> orgNotices = RedPointManager.getInstance()
                                .getRunGroupOrganizationRedPoint(1);

                        if (orgNotices != null && orgNotices.size() > 0) {
                            discoveryBadge.setVisibility(View.VISIBLE);

                        } else {
                            // 跑团游戏显示小红点
                            Map<Long, Long> newActivityRuns = RedPointManager.getInstance()
                                    .getNewRunGroupActivity(1);
                            if (newActivityRuns != null && newActivityRuns.size() > 0) {

                                discoveryBadge.setVisibility(View.VISIBLE);
                            } else {
                                Map<String, Long> newActivityOrg = RedPointManager.getInstance()
                                        .getNewOrgActivity(1);
                                if (newActivityOrg != null && newActivityOrg.size() > 0) {

                                    discoveryBadge.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                    }
                }
            }
        }

        // The user badge shows for a fan count above 0, the main version flag or the bind flag.
        boolean isUserRed = false;
        if (RedPointManager.getInstance().getRedPointFans(1) > 0
                || RedPointManager.getInstance().isRedPointVersionForMain() ||
                RedPointManager.getInstance().isShowUserBindRedHot(1)) {
            // 我显示小红点
            isUserRed = true;
        }
        if (isUserRed) {
            userBadge.setVisibility(View.VISIBLE);
        }
        // 动态显示小红点
        if (RedPointManager.getInstance().isRedPointDynamic(1)) {
            dynamicBadge.setVisibility(View.VISIBLE);
        }
    }

	@Override
	public void onBackPressed() {
		// Two presses within 2000 ms quit. For example, a press at t shows the toast; a second
		// press at t+1500 quits, while one at t+2500 shows the toast again and starts a new
		// window.
		if((System.currentTimeMillis() - lastBackPressTime) > 2000) {
			App.Instance().showToast("再按一次后退键退出跑跑");
			lastBackPressTime = System.currentTimeMillis();
		}
		else{
			// doAppQuit runs before finish, and the onDestroy that follows kills the process.
			App.Instance().doAppQuit();
			this.finish(); 	
		}
	}

    /**
     * Registers the one listener under keys 3, 0, 1, 2 and 6 to 10. removeRedHotListeners must
     * list the same nine keys, or a registration outlives this activity.
     */
    private void addRedHotListeners() {
        RedPointManager.getInstance().addRedHotListener(3, redHotListener);
        RedPointManager.getInstance().addRedHotListener(0, redHotListener);
        RedPointManager.getInstance().addRedHotListener(1, redHotListener);
        RedPointManager.getInstance().addRedHotListener(2, redHotListener);
        RedPointManager.getInstance().addRedHotListener(6, redHotListener);
        RedPointManager.getInstance().addRedHotListener(7, redHotListener);
        RedPointManager.getInstance().addRedHotListener(8, redHotListener);
        RedPointManager.getInstance().addRedHotListener(9, redHotListener);
        RedPointManager.getInstance().addRedHotListener(10, redHotListener);
    }

    private void removeRedHotListeners() {
        RedPointManager.getInstance().removeRedHotListener(3, redHotListener);
        RedPointManager.getInstance().removeRedHotListener(0, redHotListener);
        RedPointManager.getInstance().removeRedHotListener(1, redHotListener);
        RedPointManager.getInstance().removeRedHotListener(2, redHotListener);
        RedPointManager.getInstance().removeRedHotListener(6, redHotListener);
        RedPointManager.getInstance().removeRedHotListener(7, redHotListener);
        RedPointManager.getInstance().removeRedHotListener(8, redHotListener);
        RedPointManager.getInstance().removeRedHotListener(9, redHotListener);
        RedPointManager.getInstance().removeRedHotListener(10, redHotListener);
    }
}
