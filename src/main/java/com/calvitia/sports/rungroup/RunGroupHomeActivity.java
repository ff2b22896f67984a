/*
 * Shows the home screen of one run group, whose team id comes from the launching intent. Cached
 * background and icon images are painted from preferences at once. The server request then runs,
 * and refreshViews fills the header, two weekly achievement cards, member run records and an
 * optional banner from teamDetailInfo and records. Badges for new applications, notices and
 * activities are recomputed from RedPointManager on each resume, and a listener registered under
 * keys 7 and 8 in onCreate and removed in onDestroy receives its updates. RunGroupDataHolder is
 * shared with other screens: its modify-org flag forces a reload on resume, and its detail entity
 * is cleared in finish.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.viewbadger.BadgeView;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.api.request.RedPointReq;
import com.calvitia.sports.api.response.GetMyRunTeamDetailInfoRet;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.manager.RedPointManager;
import com.calvitia.sports.manager.UpYunUploadManager;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.utils.PrefUtils;
import com.calvitia.sports.utils.ScreenUtils;
import com.calvitia.sports.utils.SportsTextFormatter;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.utils.UploadConfig;
import com.calvitia.sports.views.CircleImageView;
import com.calvitia.sports.views.ObservableScrollView;

import java.io.File;
import java.util.List;
import java.util.Map;

public class RunGroupHomeActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Header background image; initViews sets its parent's height from the screen width, and
	 * admins tap it to pick a new picture.
	 */
	ImageView backgroundImage;
	private CircleImageView iconImage;
	
	private TextView homeTitleView;
	private TextView managerView;
	private TextView idView;
	private TextView memberNumView;
	private TextView locationView;
	private BadgeView applyBadge;
    private BadgeView noticeBadge;
    private BadgeView activeBadge;
	
	private LinearLayout achievementLayout;
	LinearLayout dynamicLayout;
	private LinearLayout orgLayout;
	LinearLayout headBarLayout;
	
	/**
	 * Null until the detail response arrives, and nulled again in onDestroy; click paths check it,
	 * while refreshViews and editIntroduction assume it is set.
	 */
	public GetMyRunTeamDetailInfoRet.RunTeamDetailInfoEntity teamDetailInfo;	//团信息实体
	/**
	 * URL cached in preferences under "run_group_bg" plus the team id and read in initViews;
	 * refreshViews compares server URLs with it before rewriting preferences and reloading images,
	 * so it must not be null when refreshViews runs.
	 */
	private String backgroundUrl;
	/**
	 * Team id from the intent extra, 0 when absent; used in preference keys, badge matching and
	 * every child-screen intent.
	 */
	long runGroupTeamId;
	/**
	 * Run records listed in the dynamic section; refreshViews calls size() on it, so it must be
	 * set before that method runs.
	 */
	List<GetMyRunTeamDetailInfoRet.RunTeamRecord> records;

    /**
     * One listener instance, created with this activity, serves both red-point keys, so the same
     * object must be passed when removing it.
     */
    private RedPointManager.RedHotListener redHotListener = new RedHotUpdateListener(
            this);

	/**
	 * Static entry point letting other classes in the package trigger the private editIntroduction
	 * on a given activity.
	 */
	static void requestEditIntroduction(RunGroupHomeActivity activity, String bgUrl) {
		activity.editIntroduction(bgUrl);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before initViews because initViews builds preference keys from this id.
		runGroupTeamId = getIntent().getLongExtra("run_group_team_id", 0);
		setContentView(R.layout.activity_rungroup_home);
		initViews();
		// Starts the network load; the cached images set in initViews stay visible until the
		// response is handled.
		loadTeamDetail();
		
		//下面这一行是“注册”监听器，这样一来当红点信息有更新的时候，我们就可以收到通知了
        RedPointManager.getInstance().addRedHotListener(
                7,
                redHotListener);
        RedPointManager.getInstance().addRedHotListener(
                8,
                redHotListener);
	}
	
	@Override
	public void finish() {
		super.finish();
		// Clears the holder's detail entity once this screen finishes, so later screens do not
		// pick up this team's data.
		RunGroupDataHolder.instance().setDetailInfoEntity(null);
	}
	
	/**
	 * Shows a progress dialog and requests the team detail; HomeDetailResponseHandler receives the
	 * result and holds a reference to this activity.
	 */
	private void loadTeamDetail() {
		ProgressDialogHelper.showProgress(this);
		ApiRequests.getMyRunTeamDetailInfo(runGroupTeamId, new HomeDetailResponseHandler(this));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Badges are recomputed on every resume because screens opened from here can clear red
		// points.
		updateRedPoints();
		// Redraws from data already held when returning to this screen; on the first resume the
		// request has not answered yet, so this is skipped.
		if(teamDetailInfo != null && records != null){
			refreshViews();
		}
		// Another screen sets this flag to ask for a full reload; it is reset here so the reload
		// happens only once per change.
		if(RunGroupDataHolder.instance().isModifyOrg()){
			loadTeamDetail();
			RunGroupDataHolder.instance().setModifyOrg(false);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		//下面这一行是“注销”监听器，这样一来当红点信息有更新的时候，我们就可以不用收到通知了
        RedPointManager.getInstance().removeRedHotListener(
                7,
                redHotListener);
        RedPointManager.getInstance().removeRedHotListener(
                8,
                redHotListener);
        teamDetailInfo = null;
	}
	
	/**
	 * Rebuilds every data-driven view, clearing the three containers first so repeated calls, one
	 * per resume, do not duplicate rows.
	 */
	final void refreshViews() {
		
		// Run team type 1 hides the right header button, which opens the settings screen.
		if(teamDetailInfo.getRunTeamType()==1){
			findViewById(R.id.headbar_rightbtn).setVisibility(View.GONE);
		} else {
			findViewById(R.id.headbar_rightbtn).setVisibility(View.VISIBLE);
		}
		
		achievementLayout.removeAllViews();
		dynamicLayout.removeAllViews();
		orgLayout.removeAllViews();
		
		// Admin type 1 shows the manager entry's parent; there is no else branch, so otherwise it
		// keeps whatever visibility it already had.
		if(teamDetailInfo.getAdminType()==1){
			((FrameLayout) managerView.getParent()).setVisibility(View.VISIBLE);
		} 
		// An empty name leaves the title text unchanged.
		if(!TextUtils.isEmpty(teamDetailInfo.getName()))
			homeTitleView.setText(teamDetailInfo.getName());
		
		idView.setText(teamDetailInfo.getTeamId()+"");
		memberNumView.setText(teamDetailInfo.getMemberNum()+"");
		locationView.setText(teamDetailInfo.getCity());
		
		// Preferences are written and the image reloaded only on change, e.g. cached "a.jpg" and
		// server "b.jpg" stores and shows "b.jpg", while equal values skip both.
		if(!backgroundUrl.equals(teamDetailInfo.getBackgroundImageUrl())){
			PrefUtils.setSharedStringData(this, "run_group_bg"+runGroupTeamId, teamDetailInfo.getBackgroundImageUrl());
			ImageLoader.getInstance().displayImage(teamDetailInfo.getBackgroundImageUrl(), backgroundImage);
		}
		
		if(!backgroundUrl.equals(teamDetailInfo.getHeadImageUrl())){
			PrefUtils.setSharedStringData(this, "run_group_icon"+runGroupTeamId, teamDetailInfo.getHeadImageUrl());
			ImageLoader.getInstance().displayImage(teamDetailInfo.getHeadImageUrl(), iconImage);
		}

		((LinearLayout) orgLayout.getParent()).setVisibility(View.GONE);

		// Exactly two cards are built: index 0 shows weekly running distance and rank, index 1
		// weekly steps and rank; the index is passed to AchievementClickListener.
		for (int i = 0; i < 2; i++) {
			LinearLayout item = (LinearLayout) View.inflate(this, R.layout.item_rungroup_achievement, null);
			TextView titleTextView = (TextView) item.findViewById(R.id.item_rungroup_achievement_tv);
			TextView distancesTextView = (TextView) item.findViewById(R.id.item_rungroup_distances_tv);
			TextView contributeTextView = (TextView) item.findViewById(R.id.item_rungroup_contribute_tv);
			TextView unitTextView = (TextView) item.findViewById(R.id.item_rungroup_distances_unit_tv);
			if(i==0){
				distancesTextView.setText(TimeUtils.formatTotalDistance(teamDetailInfo.getWeekRunDistance()));
				contributeTextView.setText(teamDetailInfo.getWeekRunOrder()+"");		
				SportsTextFormatter.setBigNumberFont(this, distancesTextView);
				SportsTextFormatter.setBigNumberFont(this, contributeTextView);
				// Ranks 1 to 3 get a medal drawable to the right of the number; a rank below 4
				// outside 1..3 gets the padding but no drawable.
				if(teamDetailInfo.getWeekRunOrder()<4){
					contributeTextView.setCompoundDrawablePadding(com.jcodecraeer.xrecyclerview.f.dip2px(getApplicationContext(), 5));
					switch ((int)teamDetailInfo.getWeekRunOrder()) {
					case 1:
						contributeTextView.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.icon_medal1_small),null);
						break;
					case 2:
						contributeTextView.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.icon_medal2_small),null);
						break;
					case 3:
						contributeTextView.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.icon_medal3_small),null);
						break;
					}
				}
				titleTextView.setText("团队跑步距离：");
			} else {
				// The number text comes from TimeUtils.formatTotalStep, while the unit label is
				// chosen here.
				distancesTextView.setText(TimeUtils.formatTotalStep(teamDetailInfo.getWeekWalkDistance()));
				// The unit switches at 100000: 99999 steps shows "步", 100000 shows "万步".
				if(teamDetailInfo.getWeekWalkDistance()>=100000)
					unitTextView.setText("万步");
				else
					unitTextView.setText("步");
				contributeTextView.setText(teamDetailInfo.getWeekWalkOrder()+"");
				SportsTextFormatter.setBigNumberFont(this, distancesTextView);
				SportsTextFormatter.setBigNumberFont(this, contributeTextView);
				// Same medal rule as the running card, applied to the walking rank.
				if(teamDetailInfo.getWeekWalkOrder()<4){
					contributeTextView.setCompoundDrawablePadding(com.jcodecraeer.xrecyclerview.f.dip2px(getApplicationContext(), 5));
					switch ((int)teamDetailInfo.getWeekWalkOrder()) {
					case 1:
						contributeTextView.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.icon_medal1_small),null);
						break;
					case 2:
						contributeTextView.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.icon_medal2_small),null);
						break;
					case 3:
						contributeTextView.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.icon_medal3_small),null);
						break;
					}
				}
				titleTextView.setText("团队计步步数：");
			}
			// Each card shares the listener type and is told its index, so taps differ by card.
			item.setOnClickListener(new AchievementClickListener(this, i));
			achievementLayout.addView(item);
		}
		
		// One row per record; an empty list shows the empty-state view instead, with its button
		// hidden.
		if(records.size()>0){
			for (int i = 0; i < records.size(); i++) {
				final GetMyRunTeamDetailInfoRet.RunTeamRecord record = records.get(i);
				LinearLayout dyItem = (LinearLayout) View.inflate(this, R.layout.item_rungroup_dynamic, null);
				ImageView userIcon = (ImageView) dyItem.findViewById(R.id.user_icon);
				TextView usernameTextView = (TextView) dyItem.findViewById(R.id.user_name_tv);
				TextView timeTextView = (TextView) dyItem.findViewById(R.id.item_time_tv);
				TextView duringTextView = (TextView) dyItem.findViewById(R.id.item_during_tv);
				TextView distancesTextView = (TextView) dyItem.findViewById(R.id.item_distances_tv);
				// Users without a usable header image fall back to the default user photo.
				ImageLoader.getInstance().displayImage(record.get_header_url(), userIcon, ImageOptions.getDefaultDisplayOption(R.drawable.common_default_userphoto_78));
				usernameTextView.setText(record.get_name());
				// Record time is shown relative to now, and elapsed time and distance are
				// formatted by TimeUtils.
				timeTextView.setText(TimeUtils.getTimeApartNowString(record.get_record_time()));
				duringTextView.setText(TimeUtils.formatElapsedTime(record.get_total_time()));
				distancesTextView.setText(TimeUtils.formatTotalDistance((float)record.get_distance()));
				
				SportsTextFormatter.setBigNumberFont(this, distancesTextView);
				
				LinearLayout content = (LinearLayout) dyItem.findViewById(R.id.item_rungroup_dynamic_layout);
				// Only the inner content layout is clickable, and it opens that record through
				// RunTeamRecordClickListener.
				content.setOnClickListener(new RunTeamRecordClickListener(this, record));
				final LinearLayout view = dyItem;
				// Each row is handed to AddLayoutRunnable through a posted message, so it is
				// attached on a later pass of the main loop rather than inside this loop.
				new Handler().post(new AddLayoutRunnable(this, view));
			}
		} else {
			LinearLayout emptyLayout = (LinearLayout) View.inflate(getApplicationContext(), R.layout.layout_empty_state, null);
			Button emptyButton = (Button) emptyLayout.findViewById(R.id.layout_empty_btn);
			TextView emptyTextView = (TextView) emptyLayout.findViewById(R.id.layout_empty_tv);
			emptyButton.setVisibility(View.GONE);
			emptyTextView.setText(getResources().getString(R.string.tips_no_dynamic));
			dynamicLayout.addView(emptyLayout);
		}
		
		// Only the first banner is used; a null or empty banner list leaves the ad view untouched.
		if(teamDetailInfo.getOrgActivityBanner()!=null && teamDetailInfo.getOrgActivityBanner().size()>0){
			GetMyRunTeamDetailInfoRet.ActivityBannerEntity bannerEntity = teamDetailInfo.getOrgActivityBanner().get(0);
			final ImageView adView = (ImageView) findViewById(R.id.run_group_home_ad_iv);
			ImageLoader.getInstance().loadImage(bannerEntity.getOrg_activity_banner_url(), new BannerImageLoadListener(this, adView));
			// Two URLs go to the listener: one rewritten by AppUtils.getH5UrlWithRelocale with the
			// team's org, and the raw jump URL.
			final String jumpUrl = AppUtils.getH5UrlWithRelocale(this, bannerEntity.getOrg_activity_banner_jump_url(), teamDetailInfo.getOrg());
			final String tJumpUrl = bannerEntity.getOrg_activity_banner_jump_url();
			adView.setOnClickListener(new WebViewClickListener(this, jumpUrl, tJumpUrl));
		}
	}

	/**
	 * Finds views, wires click listeners, sizes the header and paints cached images; it must run
	 * after setContentView and after runGroupTeamId is read.
	 */
	private void initViews() {
		
		ObservableScrollView scrollView = (ObservableScrollView)findViewById(R.id.scroll_view);
		
		findViewById(R.id.headbar_leftbtn).setOnClickListener(this);
		findViewById(R.id.headbar_rightbtn).setOnClickListener(this);
		headBarLayout = (LinearLayout) findViewById(R.id.head_bar_bayout);
		
		homeTitleView = (TextView) findViewById(R.id.headbar_title);
		achievementLayout = (LinearLayout) findViewById(R.id.run_group_achievement_layout);
		dynamicLayout = (LinearLayout) findViewById(R.id.run_group_dynamic_layout);
		orgLayout = (LinearLayout) findViewById(R.id.run_group_org_layout);
		iconImage = (CircleImageView) findViewById(R.id.run_group_icon);
		idView = (TextView) findViewById(R.id.run_group_id_tv);
		memberNumView = (TextView) findViewById(R.id.run_group_member_nums_tv);
		locationView = (TextView) findViewById(R.id.run_group_location_tv);
		// The header height set next follows from the screen width, e.g. 1080 px wide gives 1080 /
		// 750 * 425 = 612 px.
		backgroundImage = (ImageView) findViewById(R.id.imageView1);
		
		((RelativeLayout)backgroundImage.getParent()).getLayoutParams().height = (int) (ScreenUtils.getScreenWidth(getApplicationContext())/750f*425f); //背景区域宽高比例为：750比425
		
		TextView memberTextView = (TextView) findViewById(R.id.run_group_member_tv);
		TextView noticeTextView = (TextView) findViewById(R.id.run_group_notice_tv);
		TextView introduceTextView = (TextView) findViewById(R.id.run_group_introduce_tv);
		managerView = (TextView) findViewById(R.id.run_group_manager_tv);
		TextView activityTextView = (TextView) findViewById(R.id.run_group_activity_tv);
		applyBadge = (BadgeView) findViewById(R.id.badge_rungroup);
        noticeBadge = (BadgeView) findViewById(R.id.badge_rungroup_notice);
        activeBadge = (BadgeView) findViewById(R.id.badge_rungroup_active);
		
		memberTextView.setOnClickListener(this);
		noticeTextView.setOnClickListener(this);
		introduceTextView.setOnClickListener(this);
		managerView.setOnClickListener(this);
		activityTextView.setOnClickListener(this);
		iconImage.setOnClickListener(this);
		backgroundImage.setOnClickListener(this);
		
		// Cached URLs are shown immediately so the header is not blank while the request is
		// pending.
		backgroundUrl = PrefUtils.getSharedStringData(this, "run_group_bg"+runGroupTeamId);
		ImageLoader.getInstance().displayImage(backgroundUrl, backgroundImage);
		String iconUrl = PrefUtils.getSharedStringData(this, "run_group_icon"+runGroupTeamId);
		ImageLoader.getInstance().displayImage(iconUrl, iconImage, ImageOptions.getDefaultDisplayOption(R.drawable.icon_default_rungroup));
		
		// ShowRootViewRunnable is posted, so it runs after the current message, once layout work
		// queued so far has a chance to run.
		new Handler().post(new ShowRootViewRunnable(this));
		
		// Scroll changes go to ScrollChangedListener, which holds this activity.
		scrollView.setScrollViewListener(new ScrollChangedListener(this));
	}
	
	@Override
	public void onClick(View v) {
		// A single intent is reused; each case sets its own target class before starting it.
		Intent intent = new Intent(this, RunGroupMemberActivity.class);
		switch (v.getId()) {
		case R.id.headbar_leftbtn:
			finish();
			break;
		case R.id.headbar_rightbtn:
			// Settings and manager screens need the admin type, so taps before the detail has
			// loaded do nothing.
			if(teamDetailInfo!=null){
				intent.setClass(this, RunGroupSettingActivity.class);
				intent.putExtra("run_group_team_id", runGroupTeamId);
				intent.putExtra("run_group_admin_type",
						teamDetailInfo.getAdminType());
				startActivity(intent);
			}
			break;
		case R.id.run_group_member_tv:
			intent.setClass(this, RunGroupMemberActivity.class);
			intent.putExtra("run_group_team_id", runGroupTeamId);
			startActivity(intent);
			break;
		case R.id.run_group_notice_tv:
			//点击通知，所以之前关联有新通知记录的都通过RedPointManager去清除掉
		    RedPointManager.getInstance().clearRedPointRunGroupNotice(runGroupTeamId,0);
		    
		    
			// Notice red points for this team are cleared before opening, so updateRedPoints hides
			// the badge when this screen resumes.
			intent.setClass(this, RunGroupNoticeActivity.class);
			intent.putExtra("run_group_team_id", runGroupTeamId);
			startActivity(intent);
			break;
		case R.id.run_group_activity_tv:
			openActivityList();
			break;
		case R.id.run_group_manager_tv:
			if(teamDetailInfo!=null){
				intent.setClass(this, RunGroupManagerActivity.class);
				intent.putExtra("run_group_team_id", runGroupTeamId);
				intent.putExtra("run_group_admin_type", teamDetailInfo.getAdminType());
				startActivity(intent);
			}
			break;
		case R.id.run_group_introduce_tv:
			intent.setClass(this, RunGroupIntroduceActivity.class);
			intent.putExtra("run_group_team_id", runGroupTeamId);
			intent.putExtra("applied_status", 2);
			startActivity(intent);
			overridePendingTransition(R.anim.umeng_socialize_slide_in_from_bottom, R.anim.umeng_socialize_slide_out_from_bottom);
			break;
		case R.id.run_group_icon:
			openEditInfo();
			break;
		case R.id.imageView1:
			pickBackgroundImage();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 更换背景图片
	 */
	private void pickBackgroundImage() {
		// Only admin type 1 can change the background; the crop size 750 x 425 matches the header
		// ratio, and request code 121 is matched in onActivityResult.
		if (teamDetailInfo != null && teamDetailInfo.getAdminType() == 1) {
			Intent intent = new Intent("com.calvitia.sports.widget.ACTION_PICK");
			intent.putExtra("needCutPhoto", true);
			intent.putExtra("width", 750);
			intent.putExtra("height", 425);
			startActivityForResult(intent, 121);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null intent, as on cancel, is ignored; an empty path shows an error toast.
		if(requestCode == 121){
			if(data!=null){
				String path = data.getStringExtra("path");
				if (TextUtils.isEmpty(path)) {
					App.Instance().showToast("Error, No Data Return");
				} else {
					uploadImage(path);
				}
			}
			
		}
	}

	/**
	 * 上传背景图片
	 */
	private void uploadImage(String path) {
		// A missing file shows a toast and returns before the progress dialog opens.
		File file = new File(path);
		if(!file.exists()) {
			App.Instance().showToast("操作失败，请联系我们");
			return;
		}
		
		ProgressDialogHelper.showProgress(this);
		
		// The remote name is the device id followed by the current time in milliseconds, e.g.
		// device "abc" at 1234 gives "abc1234" under the run-team directory.
		String fileName=String.format("%s%s", AppUtils.getDeviceId(this), String.valueOf(System.currentTimeMillis()));
		String remoteDir=UploadConfig.getRunTeamDefaultDir();
		String remoteFileName=String.format("%s/%s", remoteDir, fileName);
		// The public URL joins the upload host and remote path with File.separator, which is "/"
		// on Android; UploadResultCallback receives it.
		final String url = UploadConfig.getRunTeamDefaultHost() + File.separator + remoteFileName;
		
		UpYunUploadManager.INSTANCE.uploadRunGroup(path, remoteFileName, null, new UploadResultCallback(this, url));
	}
	
	/**
     * 修改训练小组信息
     *
     */
    private void editIntroduction(String bgUrl) {
        // Resends every current team field with only the background URL replaced; teamDetailInfo
        // must be non-null, and BackgroundImageResponseHandler receives the new URL.
        ProgressDialogHelper.showProgress(this);
        ApiRequests.editRunTeamIntroduction(teamDetailInfo.getTeamId(), teamDetailInfo.getName(),
        		teamDetailInfo.getDesc(), teamDetailInfo.getLongtitude(),
        		teamDetailInfo.getLatitude(), teamDetailInfo.getHeadImageUrl(),
        		bgUrl, teamDetailInfo.getAddress(), teamDetailInfo.getCity(),
        		teamDetailInfo.getOrg(), new BackgroundImageResponseHandler(this, bgUrl));
    }
	
	private void openActivityList(){
		//无论什么结果，只要点击了“活动”，所以之前关联有新活动记录的都通过RedPointManager去清除掉
        RedPointManager.getInstance().clearRedPointRunGroupActivity(runGroupTeamId,0);
        
        // Activity red points for this team are cleared before the list opens, whatever happens
        // there.
        Intent intent = new Intent(this, RunGroupActiveListActivity.class);
		intent.putExtra("run_group_info", true);
		startActivity(intent);
	}
	
	private void openEditInfo(){
		// Only admin type 1 opens the create screen, with the run_group_info extra set to true.
		if(teamDetailInfo!=null && teamDetailInfo.getAdminType()==1) {
			Intent intent = new Intent();
			intent.setClass(this, RunGroupCreateActivity.class);
			intent.putExtra("run_group_info", true);
			startActivity(intent);
		}
	}
	
	/**
	 * Hides all three badges, then shows each one only if RedPointManager lists this team, so a
	 * cleared red point disappears on the next call.
	 */
	final void updateRedPoints() {

		noticeBadge.setVisibility(View.INVISIBLE);
		applyBadge.setVisibility(View.INVISIBLE);
		activeBadge.setVisibility(View.INVISIBLE);
        
        //以下三行代码即获取当前未读信息（新申请，新通知.新活动等）
        List<RedPointReq.RunTeamRed> applyResult = RedPointManager.getInstance().getNewRunGroupApply(0);

        // Applications and notices come as lists of entries whose team id is compared with this
        // screen's id.
        if (applyResult != null && applyResult.size() > 0 && applyBadge != null) {
        	  for (RedPointReq.RunTeamRed redPointEntity : applyResult) {
            	  if(redPointEntity.getTeamId() == runGroupTeamId){
            		  applyBadge.setVisibility(View.VISIBLE);
            	  }
              }
        }
        
        List<RedPointReq.RunTeamRed> noticeResult = RedPointManager.getInstance().getNewRunGroupNotice(0);
       
        if (noticeResult != null && noticeResult.size() > 0 && noticeBadge != null) {
        	 for (RedPointReq.RunTeamRed redPointEntity : noticeResult) {
            	  if(redPointEntity.getTeamId() == runGroupTeamId){
            		  noticeBadge.setVisibility(View.VISIBLE);
            	  }
              }
        }
        
        // Activity red points come as a map keyed by team id; only the keys are checked, and the
        // loop stops at the first match.
        Map<Long, Long> activeResult = RedPointManager.getInstance().getNewRunGroupActivity(0);
           
        if (activeResult != null && activeResult.size() > 0 ) {
        	for(long teamId : activeResult.keySet()){
        		if(teamId == runGroupTeamId){
        			activeBadge.setVisibility(View.VISIBLE);
             	  break;
             	  }
        	}
        }
    }
}
