/*
 * Shows one user's profile as a zooming list, with avatar, nickname, gender icon, label and
 * background in the header and that user's moments as rows, nine per page. onCreate shows the
 * loading stub, hides the list and requests the user info. showProfile fills the header and wires
 * the avatar, follow and chat clicks. showMoments and updateFooter page rows into
 * ProfileMomentsAdapter, and an idle scroll at the end requests the next page, with attached
 * footers acting as a guard against repeat requests. On one's own profile, a cover pick and upload
 * replace the background, and resumes reload the header from the current user.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.adapter.ProfileMomentsAdapter;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.entity.MomentsEntity;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.event.AnalyticsTracker;
import com.calvitia.sports.manager.UpYunUploadManager;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.FileLogger;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.utils.ProfileUpdater;
import com.calvitia.sports.utils.UploadConfig;
import com.calvitia.sports.views.PullToZoomListView;
import com.calvitia.sports.widget.LoadingDialog;

import java.io.File;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class ProfileSherlockActivity extends BaseActivity implements
		AbsListView.OnScrollListener, ProfileMomentsAdapter.RankCallback,
		PullToZoomListView.HeaderCallback {

	private static String TAG = "ProfileSherlockActivity";
	String userId;

	ProfileUserEntity userEntity;
	PullToZoomListView listView;
	ProfileMomentsAdapter momentsAdapter;
	View moreFooter;
	View loadingFooter;

	RelativeLayout loadingLayout;
	private ViewStub errorStub;
	private ViewStub loadingStub;

	/**
	 * Passed as both width and height to the picker, so the cropped cover is requested square.
	 */
	private final int cropSize = 480;

	ImageView headerBgImage;
	private ImageView avatarImage;
	private TextView nicknameText;
	private TextView labelText;
	LoadingDialog uploadDialog;

	private boolean refreshed = false;

	// pager
	int pageIndex = 0;
	/**
	 * Footer mode read in onScrollStateChanged: -1 requests another page, and 1 only shows the "no
	 * more" footer.
	 */
	int moreState = -1;
	private final int pageSize = 9;

	// left moments drop down
	long lastMomentId; // no use, for method parameter

	/**
	 * Updated on every scroll as first visible plus visible count minus one, and compared with the
	 * adapter count to detect the end of the list.
	 */
	private int lastVisibleIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = this.getIntent();
		// The id arrives as a long extra, 0 when absent, and is kept as its decimal string;
		// loadUserInfo parses it with Integer.parseInt, so it must fit in int range, while
		// onScrollStateChanged parses it with Long.parseLong.
		userId = String.valueOf(intent.getLongExtra("UserId", 0));
		boolean fansTip = intent.getBooleanExtra("newFansTip", false);

		setContentView(R.layout.activity_profile);

		// head
		initHeadBarRes(View.VISIBLE, R.string.profile_title, View.GONE);

		// view initial
		initViews();

		// TODO 考虑一下这里的 loading 是在整个内容都开始 loading 的
		// 还是只在 momentList loading
		loadingLayout.setVisibility(View.VISIBLE);
		loadingStub.inflate();

		// The adapter starts with no data; showMoments supplies rows later through setActivitys
		// and addActivitys.
		momentsAdapter = new ProfileMomentsAdapter(this, null);
		momentsAdapter.setNewFansTip(fansTip);
		momentsAdapter.setRankCallBack(this);

		// This activity serves as the header callback (setCustomBg, refreshData), the rank
		// callback (jumpToRank) and the scroll listener.
		listView.setCallBack(this);
		listView.setAdapter(momentsAdapter);
		listView.setVisibility(View.GONE);
		listView.setOnScrollListener(this);

		loadUserInfo();
	}

	private void initViews() {
		listView = (PullToZoomListView) findViewById(R.id.listView);

		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		loadingStub = (ViewStub) findViewById(R.id.vs_loading);
		errorStub = (ViewStub) findViewById(R.id.vs_error);
	}

	final void loadUserInfo() {
		// The reply goes to a ProfileUserInfoHandler that holds this activity.
		ApiRequests.getUserInfo(Integer.parseInt(userId),
				new ProfileUserInfoHandler(this));
	}

	/**
	 * Stores the entity for the later click, resume and rank handlers, then looks up the header
	 * views inside the list's header container. These view fields stay null until this runs, which
	 * is why onResume checks userEntity first.
	 */
	void showProfile(ProfileUserEntity userEntity) {
		this.userEntity = userEntity;
		refreshed = true;

		long uid = Long.valueOf(userEntity.getDigitalId());
		String label = userEntity.getDescription();
		String gender = userEntity.getGender();
		String nickname = userEntity.getScreenName();
		boolean followed = userEntity.isIsFollowed();
		setTitle3(nickname);

		// initial view
		View header = listView.getHeaderContainer();
		nicknameText = (TextView) header.findViewById(R.id.tv_nickname);
		labelText = (TextView) header.findViewById(R.id.tv_label);
		avatarImage = (ImageView) header.findViewById(R.id.iv_avatar);

		headerBgImage = (ImageView) header.findViewById(R.id.iv_header);

		// Follow and chat are wired and shown only when the profile belongs to someone other than
		// the logged-in user.
		if (uid != UserManager2.getUserId()) {
			ImageButton follow = (ImageButton) header
					.findViewById(R.id.ib_follow);
			ImageButton chat = (ImageButton) header.findViewById(R.id.ib_chat);
			ProfileActionListener listener = new ProfileActionListener();
			follow.setOnClickListener(listener);
			chat.setOnClickListener(listener);

			if (followed) {
				follow.setImageResource(R.drawable.selector_btn_already_follow);
			} else {
				follow.setImageResource(R.drawable.selector_btn_follow);
			}

			chat.setVisibility(View.VISIBLE);
			follow.setVisibility(View.VISIBLE);
		}

		nicknameText.setText(nickname);
		// An empty label hides its view here; refreshCurrentUser can make it visible again.
		if (TextUtils.isEmpty(label)) {
			labelText.setVisibility(View.GONE);
		} else {
			labelText.setText(label);
		}

		// Any gender value other than "1", null included, gets the girl icon.
		int genderResId = "1".equals(gender) ? R.drawable.found_icon_boy
				: R.drawable.found_icon_girl;
		Drawable genderDrawable = this.getResources().getDrawable(genderResId);
		nicknameText.setCompoundDrawablesWithIntrinsicBounds(null, null,
				genderDrawable, null);

		FileLogger.d(this, TAG, "profileEntity.getScreenName() = "
				+ nickname);
		// The avatar is clickable on every profile, unlike follow and chat.
		avatarImage.setOnClickListener(new ProfileActionListener());

		ImageLoader loader = ImageLoader.getInstance();
		DisplayImageOptions options = ImageOptions
				.getDefaultDisplayOption(R.drawable.default_bg);
		loader.displayImage(userEntity.getBackgroundImageUrl(), headerBgImage,
				options);

		DisplayImageOptions avatarOption = ImageOptions
				.getDefaultDisplayOption(R.drawable.common_default_userphoto_78);
		loader.displayImage(userEntity.getAvatarUrl(), avatarImage,
				avatarOption);
	}

	/**
	 * Reads userEntity at click time, so each click uses whatever showProfile stored last.
	 */
	private class ProfileActionListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			long uid = Long.valueOf(userEntity.getDigitalId());
			boolean followed = userEntity.isIsFollowed();
			String nickname = userEntity.getScreenName();

			// For uid 10002 already followed, all three clicks are ignored; for 10002 not yet
			// followed, only follow proceeds, because the avatar and chat cases also skip 10002.
			if (uid == 10002 && followed) {
				return;
			}

			switch (v.getId()) {
			case R.id.iv_avatar:
				// head portrait
				if (uid != 10002) {
					Intent intent = new Intent();

					Class<?> destClazz = null;
					// One's own avatar opens the profile editor; another user's avatar opens a
					// cover viewer that gets the avatar URL as the "cover" extra.
					if (uid == UserManager2.getUserId()) {
						destClazz = MyProfileEditSherlockActivity.class;
					} else {
						destClazz = CoverDisplaySherlockActivity.class;
						intent.putExtra("cover", userEntity.getAvatarUrl());
					}

					intent.setClass(ProfileSherlockActivity.this, destClazz);
					startActivity(intent);
				}
				break;
			case R.id.ib_follow:
				// follow
				toggleFollow((ImageView) v,
						String.valueOf(uid),
						followed);
				break;
			case R.id.ib_chat:
				if (uid != 10002) {
					AnalyticsTracker.NearbyChatClicked();

					startChat(userEntity, uid, nickname);
				}
				break;
			}
		}
	}

	void loadMoments(int page, int size, long userId,
			long leftDropDownId) {
		ApiRequests.getMomentsByUserId(page, size, userId, leftDropDownId,
				new MomentListHandler(this));
	}

	/**
	 * Page 0 replaces the adapter data and later pages append to it; pageIndex advances only when
	 * rows arrive. Example: a first reply of 9 rows sets pageIndex to 1. A later empty reply shows
	 * the end-of-list toast and leaves pageIndex unchanged, so the next idle scroll asks for the
	 * same page again.
	 */
	void showMoments(List<MomentsEntity> newMoments) {
		if (pageIndex == 0) {
			// An empty first page attaches the "no moments" footer and keeps pageIndex at 0; that
			// footer also stops onScrollStateChanged from loading, since it loads only while no
			// footer is attached.
			if (newMoments == null || newMoments.size() == 0) {
				// 显示提示
				showEmptyMomentsView();
			} else {
				pageIndex++;
			}

			// the footer has been initialed
			listView.removeFooterView(loadingFooter);
			// setActivitys gets the reply exactly as received, empty or null included.
			momentsAdapter.setActivitys(newMoments);
		} else {
			if (newMoments == null || newMoments.size() == 0) {
				App.Instance().showToast(R.string.end_of_list_toast);
			} else {
				momentsAdapter.addActivitys(newMoments);
				pageIndex++;
			}
		}

		momentsAdapter.notifyDataSetChanged();

		updateFooter();
	}

	/**
	 * Removes the loading footer while no page has loaded, and the "more" footer otherwise;
	 * removing the "more" footer lets the next idle scroll at the end request again.
	 */
	final void updateFooter() {
		if (pageIndex == 0) {
			listView.removeFooterView(loadingFooter);
		} else {
			listView.removeFooterView(moreFooter);
		}
	}

	/**
	 * Sends the opposite of the current follow state and delivers the result on the main thread to
	 * FollowResultAction, which gets the old state and the button; failures go to
	 * FollowErrorAction2.
	 */
	private void toggleFollow(final ImageView v, String uid, boolean followed) {
		ApiRequests
				.postFollowOrUnfollowWithReturnObservable(uid, !followed)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						new FollowResultAction(this, followed, v),
						new FollowErrorAction2(this));
	}

	private void startChat(ProfileUserEntity entity, long uid, String nickname) {
		Intent intent = new Intent(this, ChatActivity.class);
		// The chat peer is identified by AppUtils.getMD5Str of the decimal uid, lower-cased, and
		// the raw uid is passed as well.
		intent.putExtra("oppositeUid", AppUtils.getMD5Str(String.valueOf(uid))
				.toLowerCase());
		intent.putExtra("oppositeDid", uid);
		intent.putExtra("oppositeUserName", nickname);
		intent.putExtra("oppositeUserAvatar", entity.getAvatarUrl());
		startActivity(intent);
	}

	private void pickCoverImage() {
		Intent intent = new Intent("com.calvitia.sports.widget.ACTION_PICK");
		intent.putExtra("needCutPhoto", true);
		intent.putExtra("width", cropSize);
		intent.putExtra("height", cropSize);
		// onActivityResult matches request code 121 and uploads the picked image.
		startActivityForResult(intent, 121);
	}

	final void showErrorView() {
		ViewParent mMainLayout = errorStub.getParent();
		// A ViewStub leaves its parent once it is inflated, so a second call finds no parent and
		// returns instead of inflating the error view twice.
		if (mMainLayout == null || mMainLayout instanceof ViewGroup == false) {
			return;
		}

		errorStub.inflate();
		loadingStub.setVisibility(View.GONE);

		TextView mInfoTextView = (TextView) findViewById(R.id.tv_error_tip);
		mInfoTextView.setText("没有获取到内容");
		ImageView mInfoImageView = (ImageView) findViewById(R.id.iv_error_img);
		mInfoImageView.setImageResource(R.drawable.no_favor);
		Button mFreshButton = (Button) findViewById(R.id.btn_error_direct);
		mFreshButton.setText("重试一下");

		mFreshButton.setOnClickListener(new ProfileClickListener(this));

		listView.setVisibility(View.GONE);
	}

	private void showEmptyMomentsView() {
		View errorView = View.inflate(this, R.layout.error_view, null);
		// This view goes in as a list footer, so the profile header stays visible above it;
		// setPadding takes pixels, here 50 at top and bottom.
		errorView.setPadding(0, 50, 0, 50);

		TextView mInfoTextView = (TextView) errorView
				.findViewById(R.id.tv_error_tip);
		mInfoTextView.setText("暂无动态");
		ImageView mInfoImageView = (ImageView) errorView
				.findViewById(R.id.iv_error_img);
		mInfoImageView.setImageResource(R.drawable.no_moment);
		errorView.findViewById(R.id.btn_error_direct).setVisibility(View.GONE);

		listView.addFooterView(errorView);
	}

	final void showLoadingFooter() {
		// A new view is inflated on each call and kept in loadingFooter, so that showMoments and
		// updateFooter can remove it.
		loadingFooter = View.inflate(this, R.layout.m_loading_view, null);
		listView.addFooterView(loadingFooter);
	}
	
	/**
	 * 展示底部加载更多的布局
	 * @param showEmptyText 是否显示“没有更多”
	 */
	private void showMoreFooter(boolean showEmptyText) {
		// Each call replaces the moreFooter reference with a fresh view. onScrollStateChanged
		// calls this only while no footer is attached, so any earlier one has already been
		// removed.
		moreFooter = View.inflate(this, R.layout.add_data_layout, null);
		
		ProgressBar mAddProgressBar = (ProgressBar) moreFooter.findViewById(R.id.add_more_loading);
 		TextView mAddMoreText = (TextView) moreFooter.findViewById(R.id.add_more_text);
		
		if (showEmptyText) {
			mAddProgressBar.setVisibility(View.GONE);
			mAddMoreText.setText("没有更多了");
		} else {
			mAddProgressBar.setVisibility(View.VISIBLE);
			mAddMoreText.setText("正在加载...");
		}
		listView.addFooterView(moreFooter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picker returns the cropped file path in the "path" extra.
		if (requestCode == 121
				&& resultCode == RESULT_OK) {
			String path = data.getStringExtra("path");
			if (TextUtils.isEmpty(path)) {
				App.Instance().showToast("Error, No Data Return");
				return;
			}

			uploadBackground(path);
		} else if (resultCode == 19) {
			// activity has been deleted in activityDetail
			// need update list view
			if (data != null) {
				// Result codes 19 and 20 are handled whatever the request code; 19 carries the
				// list position of the moment to remove.
				int pos = data.getExtras().getInt("position");
				momentsAdapter.removeActivity(pos);
			}
		}
		// 取消活动赞处理结果
		else if (20 == resultCode) {
			// activity has been liked or dis-liked in activityDetail
			// update listview item.
			if (data != null) {
				// Result code 20 carries the changed moment as a serializable extra, and the
				// adapter's updateActivity refreshes its row.
				Bundle targetBundle = data.getExtras();
				MomentsEntity entity = (MomentsEntity) targetBundle
						.getSerializable("ActivityEntity");
				if (entity != null) {
					momentsAdapter.updateActivity(entity);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void uploadBackground(String path) {
		File f = new File(path);
		if (!f.exists()) {
			App.Instance().showToast("操作失败，请联系我们");
			return;
		}

		// The dialog is created once and reused; if it is already showing, it is left as it is.
		if (uploadDialog == null) {
			uploadDialog = new LoadingDialog(this);
		}

		if (!uploadDialog.isShowing()) {
			uploadDialog.setMessage("正在上传，请稍等");
			uploadDialog.cancelable(true);
			uploadDialog.minDelay(0);
			uploadDialog.show();
		}

		// The object name is the device id followed by the current millisecond time, so device id
		// "abc" at 12345 ms gives "abc12345", and saveKey becomes "<background dir>/abc12345".
		String imageName = String.format("%s%s", AppUtils.getDeviceId(ProfileSherlockActivity.this), String.valueOf(System.currentTimeMillis()));
		String saveKey = String.format("%s/%s", UploadConfig.getBGImageDefaultDir(), imageName);
		// The public URL is built before the upload as host, File.separator, then saveKey, and
		// UploadResultCallback receives it together with this activity.
		String imageUrl = UploadConfig.getBGImageDefaultHost() + File.separator + saveKey;
		UpYunUploadManager.INSTANCE.uploadBgImage(path, saveKey, null, new UploadResultCallback(this, imageUrl));
	}

	void updateUserProfile(boolean isBackground) {
		// Passes the shared uploadDialog, which stays null until an upload has run, and
		// UserManager2's current user.
		ProfileUpdater.udpateUserProfile(App.Instance(), uploadDialog,
				isBackground, true, UserManager2.getInstance().getCurrentUser());
	}

	@Override
	public void setCustomBg() {
		// Opens the cover picker only when the shown profile's id string equals the logged-in
		// user's id string; userEntity must already be loaded.
		if (String.valueOf(UserManager2.getUserId()).equals(
				userEntity.getDigitalId())) {
			pickCoverImage();
		}
	}

	@Override
	public void refreshData() {
		// do nothing
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 只有在 自己的帖子！
		if (userEntity != null) {
			// Nothing happens before the profile loads. Once it has loaded, resumes reload the
			// header from the current user, but only on your own profile.
			if (!refreshed
					|| !String.valueOf(UserManager2.getUserId()).equals(
							userEntity.getDigitalId())) {
				FileLogger.d(this, TAG, "need not refresh");
				refreshed = true;
				return;
			}
			// Reached only on one's own loaded profile, so the header views that showProfile
			// looked up are already set.
			refreshCurrentUser();
		}
	}

	/**
	 * Rewrites the header from UserManager2's current user rather than from userEntity, so changes
	 * to the stored user show after a resume; a null current user leaves the header unchanged.
	 */
	private void refreshCurrentUser() {
		ProfileUserEntity profileEntity = UserManager2.getInstance()
				.getCurrentUser();
		if (profileEntity != null) {
			String description = profileEntity.getDescription();
			String nickname = profileEntity.getScreenName();
			String avatar = profileEntity
					.getAvatarUrl();
			String backgroundImage = profileEntity
					.getBackgroundImageUrl();

			setTitle3(nickname);
			nicknameText.setText(nickname);
			// Unlike showProfile, a non-empty description makes the label visible again in case it
			// was hidden.
			if (!TextUtils.isEmpty(description)) {
				labelText.setVisibility(View.VISIBLE);
				labelText.setText(description);
			} else {
				labelText.setVisibility(View.GONE);
			}

			Drawable bd = null;
			String g = profileEntity.getGender();
			if ("1".equals(g)) {
				bd = getResources().getDrawable(R.drawable.found_icon_boy);
			} else {
				bd = getResources().getDrawable(R.drawable.found_icon_girl);
			}
			nicknameText.setCompoundDrawablesWithIntrinsicBounds(null, null, bd, null);

			ImageLoader loader = ImageLoader.getInstance();
			DisplayImageOptions options = ImageOptions.getDefaultDisplayOption(R.drawable.default_user_bg);
			loader.displayImage(backgroundImage, headerBgImage, options);

			DisplayImageOptions avatarOption = ImageOptions
					.getDefaultDisplayOption(R.drawable.common_default_userphoto_78);
			loader.displayImage(avatar, avatarImage, avatarOption);
		}
	}
	
	@Override
	public void jumpToRank() {
		Intent intent = new Intent(this, RankActivity.class);
		// RankActivity reads this as the long extra "user_id", so getDigitalId must parse as a
		// long.
		intent.putExtra("user_id", Long.parseLong(userEntity.getDigitalId()));
		startActivity(intent);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Acts only when scrolling stops with the last visible index equal to the adapter count;
		// for example, first 3 plus 7 visible gives 9, which matches a first page of 9 rows.
		if (lastVisibleIndex == momentsAdapter.getCount()
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (moreState == 1) {
				// With moreState 1 no request is sent; the "no more" footer is added only while no
				// footer is attached.
				if (!moreFooter.isShown() && listView.getFooterViewsCount() == 0) {
					showMoreFooter(true);
				}
			} else if (moreState == -1 && listView.getFooterViewsCount() <= 0) {
				// The footer goes on before the request, so later idle scrolls see a footer and do
				// nothing until updateFooter removes it after the reply.
				showMoreFooter(false);
				loadMoments(pageIndex, pageSize, Long.parseLong(userId), lastMomentId);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}
}
