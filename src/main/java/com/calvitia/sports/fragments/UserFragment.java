/*
 * Personal profile tab. It shows the current user's name, gender icon, avatar, background, rank,
 * honor, fan and follow counts, run distance, today's steps and personal bests, and it opens the
 * matching screen for each tap. Views are bound once, when the base class inflates a new root
 * view, and are then filled from the user manager, preferences, and the run, PB and red-point
 * managers. Listeners for those managers are added in onCreateView and removed in onDestroy. User
 * info is requested once from onResume. A background image picked by the user is uploaded, and the
 * upload result goes to UserBackgroundUploadListener.
 */
package com.calvitia.sports.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.viewbadger.BadgeView;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.SportRecord;
import com.calvitia.sports.activity.HonorActivity;
import com.calvitia.sports.activity.MyProfileEditSherlockActivity;
import com.calvitia.sports.activity.PedometerHistoryActivity;
import com.calvitia.sports.activity.RankActivity;
import com.calvitia.sports.activity.SettingActivity;
import com.calvitia.sports.activity.TrackHistoryActivity;
import com.calvitia.sports.activity.UserListActivity;
import com.calvitia.sports.adapter.PersonalBestAdapter;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.event.AnalyticsTracker;
import com.calvitia.sports.manager.PbManager;
import com.calvitia.sports.manager.RedPointManager;
import com.calvitia.sports.manager.RunDataManager;
import com.calvitia.sports.manager.UpYunUploadManager;
import com.calvitia.sports.moment.MyMomentsActivity;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.utils.PrefUtils;
import com.calvitia.sports.utils.ProfileUpdater;
import com.calvitia.sports.utils.SportsTextFormatter;
import com.calvitia.sports.utils.UploadConfig;
import com.calvitia.sports.widget.LoadingDialog;

import java.io.File;
import java.util.List;

/**
 * The fragment is itself the click listener for every tappable view. It also receives
 * RunDataManager's running and pedometer callbacks.
 */
public class UserFragment extends BaseFragment implements OnClickListener, RunDataManager.DataChangeListener{

    private static final String TAG = "UserFragment";

    /**
     * Root view taken from the base class after initRootView. All view lookups in initViews search
     * inside it.
     */
    private View rootView;
    /**
     * Created on the first background upload and reused after that. saveUserProfile passes it to
     * ProfileUpdater, so it is null there if no upload has happened yet.
     */
    LoadingDialog loadingDialog;

    ImageView   backgroundView;
    private ImageView   avatarView;
    private TextView    fansView;
    private TextView    followView;
    private TextView    rankView;
    private TextView    honorCountView;
    private TextView    profileNameView;

    /**
     * Row titles for the record block, indexed by child position. initViews needs at least as many
     * entries as that layout has children.
     */
    private String[]    recordTitles;
    /**
     * Content view of record row 0. updateRunningData writes the total distance in km here.
     */
    private TextView    distanceView;
    /**
     * Content view of record row 1. It holds today's step text.
     */
    private TextView    stepsView;

    /**
     * Badge on the settings entry. It is visible when a new version or a user-bind red point is
     * pending.
     */
    private BadgeView   versionBadge;
    /**
     * Badge on the fans entry. It is visible while the fan red-point count is above zero.
     */
    private BadgeView   fansBadge;

    /**
     * Set in onViewCreated and stays 0 until then. It is sent with the info request and with the
     * rank, moments, follow and fan intents.
     */
    private long userId;

    /**
     * URL last given to the image loader for the avatar. updateProfile compares against it so the
     * same image is not reloaded.
     */
    private String currentAvatarUrl = null;
    /**
     * URL last given to the image loader for the background, kept for the same comparison.
     */
    private String currentBackgroundUrl = null;
    String pendingImageUrl = null;

    private LinearLayout pbLayout;
    private PersonalBestAdapter pbAdapter;

    /**
     * Passed as both the crop width and the crop height, so the picker is asked for a square crop.
     */
    private final int cropSize = 480;


    /**
     * The titles are set in the constructor so they already exist when initViews reads them.
     */
    public UserFragment() {
        recordTitles = new String[] { "我的跑步记录", "计步记录", "我的动态"};
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initRootView reports whether a new view was inflated. Binding, listener registration and
        // the first PB fill happen only then, so a reused root view is neither bound nor
        // registered twice.
        boolean isNew = initRootView(inflater, container, savedInstanceState, R.layout.fragment_user2);
        rootView = getRootView();
        if (isNew) {
            initViews();
            registerListeners();

            refreshPbList();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // userId is read here, after onCreateView. So it is still 0 while initViews runs, but set
        // before onResume sends the info request.
        userId = UserManager2.getUserId();
    }


    private void initViews() {

        // basic info
        honorCountView = (TextView) rootView.findViewById(R.id.tv_honor);
        profileNameView = (TextView) rootView.findViewById(R.id.profile_name);
        rankView = (TextView) rootView.findViewById(R.id.tv_rank);
        followView = (TextView) rootView.findViewById(R.id.tv_follow);
        fansView = (TextView) rootView.findViewById(R.id.tv_fans);

        LinearLayout runningBllayout = (LinearLayout) rootView.findViewById(R.id.ll_record);
        // Each child of the record block is a row with an icon, a title, a badge and a content
        // view. The icon and badge are hidden, and the title comes from recordTitles at the same
        // index.
        for (int i = 0; i < runningBllayout.getChildCount(); i++) {
            LinearLayout child = (LinearLayout) runningBllayout.getChildAt(i);
            ImageView iconImageView = (ImageView) child.findViewById(R.id.iv_icon);
            TextView sportNameTextView = (TextView) child.findViewById(R.id.tv_title);
            iconImageView.setVisibility(View.GONE);

            BadgeView redHotView = (BadgeView) child.findViewById(R.id.badge_view);
            redHotView.setVisibility(View.GONE);

            sportNameTextView.setText(recordTitles[i]);

            // Only rows 0 and 1 keep their content view, for distance and steps. The third row
            // shows just its title.
            if (i == 0) {
                distanceView = (TextView) child.findViewById(R.id.tv_content);
            }else if (i == 1) {
                stepsView = (TextView) child.findViewById(R.id.tv_content);
            }
        }

        // profile area
        backgroundView = (ImageView) rootView.findViewById(R.id.background);
        avatarView = (ImageView) rootView.findViewById(R.id.iv_avatar);
        fansBadge = (BadgeView) rootView.findViewById(R.id.badge_fans);
        versionBadge = (BadgeView) rootView.findViewById(R.id.badge_version);

        // personal best list
        pbLayout = (LinearLayout) rootView.findViewById(R.id.pb);
        // Focus is switched off on the nested list.
        ListView pbListView =(ListView) rootView.findViewById(R.id.list);
        pbListView.setFocusable(false);

        pbAdapter = new PersonalBestAdapter(getActivity());
        pbListView.setAdapter(pbAdapter);

        rootView.findViewById(R.id.btn_pedometer_history).setOnClickListener(this);
        rootView.findViewById(R.id.rl_honor).setOnClickListener(this);
        rootView.findViewById(R.id.btn_rank).setOnClickListener(this);
        rootView.findViewById(R.id.btn_follow).setOnClickListener(this);
        rootView.findViewById(R.id.btn_fans).setOnClickListener(this);
        rootView.findViewById(R.id.btn_track_history).setOnClickListener(this);
        rootView.findViewById(R.id.btn_my_history).setOnClickListener(this);
        rootView.findViewById(R.id.btn_setting).setOnClickListener(this);

        backgroundView.setOnClickListener(this);
        avatarView.setOnClickListener(this);

        // The profile is filled from the cached current user right after binding, before any
        // server reply arrives.
        updateProfile(UserManager2.getInstance().getCurrentUser());
    }


    // Update Profile (avatar, NickName, rank, honor, fans etc)
    void updateProfile(ProfileUserEntity user) {

        // A null user leaves every view unchanged.
        if (user != null) {
            profileNameView.setText(user.getScreenName());

            // Gender "1" shows the male icon. Any other value, including null, shows the female
            // icon.
            if ("1".equals(user.getGender())) {
                profileNameView.setCompoundDrawablesWithIntrinsicBounds(null,
                        null, getResources().getDrawable(R.drawable.icon_male1), null);
            } else {
                profileNameView.setCompoundDrawablesWithIntrinsicBounds(null,
                        null, getResources().getDrawable(R.drawable.icon_female1), null);
            }

            // These four counts come from preferences, not from the user object.
            int rankOrder = PrefUtils.getRankOrder(getActivity());
            int attentionNum = PrefUtils.getAttentionNum(getActivity());
            int fansNum = PrefUtils.getFansNum(getActivity());
            int honorNum = PrefUtils.getHonorNum(getActivity());

            honorCountView.setText("" + honorNum);
            rankView.setText(String.valueOf(rankOrder));
            fansView.setText(String.valueOf(fansNum));
            followView.setText(String.valueOf(attentionNum));

            String newAvatarUrl = user.getAvatarUrl();
            // The avatar is reloaded only when the URL changes, ignoring case, so a current
            // "A.jpg" and a new "a.jpg" count as the same. A null new URL still counts as a change
            // if an avatar URL was set, and null is then passed on.
            if (avatarView != null && (newAvatarUrl == null ? currentAvatarUrl != null : !newAvatarUrl.equalsIgnoreCase(currentAvatarUrl))) {
                displayAvatar(newAvatarUrl);
            }

            String backgroundUrl = user.getBackgroundImageUrl();
            // Unlike the avatar, an empty or null background URL never replaces the current
            // background.
            if (backgroundView != null && !TextUtils.isEmpty(backgroundUrl) && !backgroundUrl.equalsIgnoreCase(currentBackgroundUrl)) {
                displayBackground(backgroundUrl);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // profileLoaded is set before the request goes out, so each fragment instance fetches user
        // info at most once, whatever the reply.
        if (!profileLoaded) {
            fetchUserInfo();
        }

        // Badges and step text are refreshed on every resume, because they can change while
        // another screen is in front.
        refreshRedPoints();
        refreshStepsText();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This undoes registerListeners, so the managers no longer hold this fragment or its
        // listener objects after it is destroyed.
        unregisterListeners();
    }


    private void registerListeners() {
        // One listener object is registered under both keys 1 and 2. The same keys must be used to
        // remove it.
        RedPointManager.getInstance().addRedHotListener(1, redHotListener);
        RedPointManager.getInstance().addRedHotListener(2, redHotListener);
        PbManager.getInstance().addUserPbChangedListener(pbChangedListener);
        // The fragment registers itself, so RunDataManager calls updateRunningData and
        // updatePedometerData on it.
        RunDataManager.getInstance().addDataChangeListener(this);
    }


    private void unregisterListeners() {
        RedPointManager.getInstance().removeRedHotListener(1, redHotListener);
        RedPointManager.getInstance().removeRedHotListener(2, redHotListener);
        PbManager.getInstance().removeUserPbChangedListener(pbChangedListener);
        RunDataManager.getInstance().removeDataChangeListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar:
                AnalyticsTracker.PersonalAvatarClicked();
                startActivity(new Intent(getActivity(), MyProfileEditSherlockActivity.class));
                break;
            case R.id.btn_track_history:
                AnalyticsTracker.PersonalRecordClicked();
                getActivity().startActivity(new Intent(getActivity(), TrackHistoryActivity.class));
                break;
            case R.id.btn_pedometer_history: {
                // 计步历史纪录
                Intent intent = new Intent(getActivity(), PedometerHistoryActivity.class);
                getActivity().startActivity(intent);
                break;
            }
            case R.id.btn_my_history: {
                AnalyticsTracker.PersonalShareClicked();
                Intent intent = new Intent(getActivity(), MyMomentsActivity.class);
                // The moments screen gets this user's id under the "UserId" key.
                intent.putExtra("UserId", userId);
                getActivity().startActivity(intent);
                break;
            }
            case R.id.btn_setting:
                AnalyticsTracker.PersonalSettingClicked();
                // 隐藏掉版本更新红点
                RedPointManager.getInstance().clearRedPointNewVersionForSetting();
                getActivity().startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.btn_follow: {
                AnalyticsTracker.PersonalFollowsClicked();
                Intent intent = new Intent(getActivity(), UserListActivity.class);
                // The follow and fan lists share UserListActivity. isFans=false selects the follow
                // list.
                intent.putExtra("digitalId", userId);
                intent.putExtra("isFans", false);
                startActivity(intent);
                break;
            }
            case R.id.background:
                AnalyticsTracker.PersonalAvatarBGClicked();
                // Tapping the background starts the picker. The rest of the flow continues in
                // onActivityResult.
                pickBackgroundImage();
                break;

            case R.id.rl_honor:
                getActivity().startActivity(new Intent(getActivity(), HonorActivity.class));
                break;
            case R.id.btn_rank:
                AnalyticsTracker.PersonalRankClicked();
                openRank();
                break;
            case R.id.btn_fans: {
                AnalyticsTracker.PersonalFansClicked();
                // 隐藏掉粉丝红点
                RedPointManager.getInstance().clearRedPointFans(0);
                Intent intent = new Intent(getActivity(), UserListActivity.class);
                intent.putExtra("digitalId", userId);
                // isFans=true selects the fan list, for the same user id.
                intent.putExtra("isFans", true);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }


    /**
     * Guard read by onResume. It stays true for the life of the fragment once set.
     */
    boolean profileLoaded = false;
    private void fetchUserInfo() {
        profileLoaded = true;
        // The reply goes to UserDetailResponseHandler, which is given this fragment.
        ApiRequests.getUserInfo(userId, new UserDetailResponseHandler(this));
    }


    private void displayBackground(String url) {
        ImageLoader.getInstance().displayImage(url, backgroundView, ImageOptions.getDefaultDisplayOption(R.drawable.default_user_bg));
        // The URL is recorded as soon as the load starts. A later updateProfile with the same URL
        // skips it even if the load has not finished.
        currentBackgroundUrl = url;
    }


    private void displayAvatar(String url) {
        ImageLoader.getInstance().displayImage(url, avatarView, ImageOptions.getDefaultDisplayOption(R.drawable.common_default_userphoto_78));
        // The avatar URL is recorded in the same way, before the image has loaded.
        currentAvatarUrl = url;
    }


    private void openRank() {
        Intent intent = new Intent(getActivity(), RankActivity.class);
        // The rank screen receives this user's id under "user_id".
        intent.putExtra("user_id", userId);
        startActivity(intent);
    }


    private void pickBackgroundImage() {
        // Starts the in-app picker by action string with cropping on. Request code 121 links its
        // result to the matching case in onActivityResult.
        Intent intent = new Intent("com.calvitia.sports.widget.ACTION_PICK");
        intent.putExtra("needCutPhoto", true);
        intent.putExtra("width", cropSize);
        intent.putExtra("height", cropSize);
        startActivityForResult(intent, 121);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        switch (requestCode) {
            case 121:
                // Only an OK result is read, and the returned intent must be present. An empty or
                // missing path shows an error toast and returns before super is called.
                if (resultCode == Activity.RESULT_OK) {
                    String imagePath = data.getStringExtra("path");
                    if (TextUtils.isEmpty(imagePath)) {
                        App.Instance().showToast("Error, No Data Return");
                        return;
                    }
                    uploadBackground(imagePath);
                }
                break;
        }
        // Other request codes and cancelled picks fall through to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 上传用户选择的背景图
     */
    private void uploadBackground(String pathOrignal) {
        String bgImagePath = pathOrignal;

        File file = new File(bgImagePath);
        // A missing file stops here with a failure toast, before any dialog is shown.
        if (!file.exists()) {
            App.Instance().showToast(R.string.operation_failed_toast);
            return;
        }

        // The dialog is reused across uploads and shown only if it is not already visible, so a
        // second upload does not stack another one.
        loadingDialog = loadingDialog == null ? new LoadingDialog(getActivity()) : loadingDialog;
        if (!loadingDialog.isShowing()) {
            loadingDialog.setMessage("正在上传，请稍等");
            loadingDialog.cancelable(true);
            loadingDialog.minDelay(0);
            loadingDialog.show();
        }


        // Upload path
        String devId = AppUtils.getDeviceId(getActivity());
        String datetime = String.valueOf(System.currentTimeMillis());
        // The object name is the device id followed by the current time in milliseconds, joined
        // with no separator. For example, device "abc" at time 12345 gives "abc12345".
        String fileName = String.format("%s%s", devId, datetime);
        String bucket = UploadConfig.getBGImageDefaultDir();
        // The remote path is bucket/fileName. For example, bucket "bg" and name "abc12345" give
        // "bg/abc12345".
        String path = String.format("%s/%s", bucket, fileName);

        // The public URL is the host, a separator, then that path. On Android the separator is
        // "/".
        String bgImageURL = UploadConfig.getBGImageDefaultHost() + File.separator + path;
        // The upload listener gets this fragment and the final URL, so the URL is known before the
        // upload starts.
        UpYunUploadManager.INSTANCE.uploadBgImage(bgImagePath, path, null,
                new UserBackgroundUploadListener(this, bgImageURL));

    }


    void saveUserProfile(boolean groupIdOnly) {
        // Sends the current user through ProfileUpdater with the shared loading dialog.
        // groupIdOnly is passed on unchanged.
        ProfileUpdater.udpateUserProfile(App.Instance(), loadingDialog, groupIdOnly, true, UserManager2.getInstance().getCurrentUser());
    }


    /**
     * 红点状态刷新
     */
    final void refreshRedPoints() {
        // The version badge shows when a new version or a user-bind red point with key 0 is
        // pending. Otherwise it is hidden but keeps its space.
        if (RedPointManager.getInstance().isShowRedPointNewVersion() || RedPointManager.getInstance().isShowUserBindRedHot(0)) {
            versionBadge.setVisibility(View.VISIBLE);
        } else {
            if (versionBadge != null) {
                versionBadge.setVisibility(View.INVISIBLE);
            }
        }

        // The fans badge shows for any fan count above zero on key 0.
        if (RedPointManager.getInstance().getRedPointFans(0) > 0) {
            fansBadge.setVisibility(View.VISIBLE);
        } else {
            fansBadge.setVisibility(View.INVISIBLE);
        }
    }

    final void refreshPbList() {
        // When there are no personal bests, the whole PB block is hidden. Otherwise the adapter
        // gets the new list and redraws. This needs pbLayout and pbAdapter, which initViews
        // creates.
        List<SportRecord> dataList = PbManager.getInstance().queryPbEntities();
        if (dataList == null || dataList.size() == 0) {
            pbLayout.setVisibility(View.GONE);
        } else {
            pbLayout.setVisibility(View.VISIBLE);
            pbAdapter.setbList(dataList);
            pbAdapter.notifyDataSetChanged();
        }
    }

    private void refreshStepsText() {
        // Today's step count is read directly from RunDataManager. updatePedometerData writes the
        // same text from a value pushed to it.
        String todaySteps = ""+RunDataManager.getInstance().getTodaySteps();
        stepsView.setText("今日已记录"+todaySteps+"步");
    }


    /* 个人PB变化监听 */
    private PbManager.PbChangeListener pbChangedListener = new UserFragmentPbListener(this);


    /* 红点数字变化监听 */
    private RedPointManager.RedHotListener redHotListener = new UserFragmentRedHotListener(this);


    @Override
    public void updateRunningData() {
        // The total is divided by 1000 to get km, so 12500 becomes 12.5. The formatter writes the
        // number, and "km" is then appended to the text it produced.
        float distance = RunDataManager.getInstance().getTotalDistance() / (float) 1000;

        SportsTextFormatter.setDefaultKmDistanceText(distanceView, distance);
        distanceView.setText(distanceView.getText()+"km");

    }

    @Override
    public void updatePedometerData(long step) {
        // The pushed step count replaces the text with the same wording that refreshStepsText
        // uses.
        stepsView.setText("今日已记录"+step+"步");
    }


}
