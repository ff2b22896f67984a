/*
 * Shows one moment: the author's avatar, name and time, the text and images, the like count, a
 * comment box and paged comment loading. onCreate reads the moment, its id and its flags from the
 * intent extras, builds the views, then requests the moment by id; network replies go to handler
 * objects that are given this activity. A pinch on the page becomes a pending zoom action, and on
 * finger-up that action is posted to MainHandler, which steps the text size. Reaching the bottom
 * of the scroll view requests the next comment page, guarded by loadingMore. Closing the screen
 * returns the current moment as the activity result.
 */
package com.calvitia.sports.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.adapter.CommentListAdapter;
import com.calvitia.sports.adapter.LikeListAdapter;
import com.calvitia.sports.constants.ServerConfig;
import com.calvitia.sports.entity.ActivityImagesEntity;
import com.calvitia.sports.entity.CommentEntity;
import com.calvitia.sports.entity.MomentsEntity;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.entity.SocialShareEntity;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.DebugLog;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.utils.ImageSizeUtils;
import com.calvitia.sports.utils.ShareHelper;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.views.CircleImageView;
import com.calvitia.sports.views.ListViewFitScrollView;
import com.calvitia.sports.widget.HorizontalListView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The activity is also the click listener for the avatar, the like icon and the comment button;
 * onClick tells them apart by view id.
 */
public class MomentDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * MainHandler switches on this value together with ZOOM_IN_ACTION and ZOOM_OUT_ACTION, so the
	 * three codes must stay distinct.
	 */
	private static final int MSG_DO_SHARE = 1;

	private static final int PAGE_SIZE = 20;// 评论分页个数
	/**
	 * Cursor and page index that the scroll listener passes to loadComments on reaching the
	 * bottom; they start at empty and zero.
	 */
	String commentCursor = "";
	int pageIndex = 0;
	private static final int ZOOM_IN_ACTION = 4;// 放大字体
	private static final int ZOOM_OUT_ACTION = 5;// 缩小字体
	/**
	 * Static, so it is built once and shared by every instance.
	 */
	private static DisplayImageOptions momentsImageOptions = ImageSizeUtils
			.getMomentsImageOptions();

	/**
	 * Bounds and step for the text size in pixels, applied with COMPLEX_UNIT_PX. From 27, zooming
	 * in gives 36, 45, 54, then 60, because 54 + 9 passes the max; zooming out from 27 gives 20,
	 * because 18 is below the min.
	 */
	private final int maxTextSize = 60;
	private final int minTextSize = 20;
	private final int textSizeStep = 9;
	private float textSize = 27;
	/** 待处理的缩放动作 */
	private int pendingAction = -1;
	/**
	 * Both detectors are created in bindContent and fed from dispatchTouchEvent and onTouchEvent.
	 */
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;
	/**
	 * Holds the last scale factor outside the dead band around 1; onScaleEnd reads it to choose
	 * zoom in or zoom out.
	 */
	private float scaleFactor = 1.0f;

	RelativeLayout loadingLayout;// 正在加载布局
	private ViewStub loadingStub;// 正在加载样式
	private ViewStub errorStub;// 加载失败布局
	private ScrollView scrollView;// 滚动视图
	protected RelativeLayout backButton;

	private CircleImageView avatarView;// 头像
	private TextView nicknameText;// 昵称
	private TextView dateText;// 日期

	private TextView dailyText;// 文本内容
	
	private LinearLayout coverLayout; // 封面布局

	private ImageView likeBgView;// 赞背景
	private TextView likeCountText;// 赞数量
	HorizontalListView likeListView;// 赞列表
	RelativeLayout likeListLayout;// 赞列表布局
	CommentListAdapter likeListAdapter;

	ListViewFitScrollView commentListView;// 评论列表
	LikeListAdapter likeAvatarAdapter;

	ImageView commentIcon;// 评论图标
	EditText commentInput;// 评论输入
	RelativeLayout inputLayout; // 输入布局

	LinearLayout noCommentsLayout; // 无评论布局
	LinearLayout commentsLayout;// 有评论布局
	Button commentButton;// 评论按钮
	ProgressBar progressBar;// 提交进度

	String dailyId;// 每日ID
	MomentsEntity activityEntity;// 每日实体
	List<String> imageUrls = new ArrayList<String>();// 图片地址
	private long toUserId;// 去用户的ID
	/**
	 * Chooses the head bar: a plain bar, or one with visible delete and share buttons.
	 */
	private boolean deleteAble;// 是否可删除
	/**
	 * Set before a comment page request, so repeated move events at the bottom send only one
	 * request until resetLoadingFlag clears it.
	 */
	private boolean loadingMore = false; // 正在加载更多
	/**
	 * Starts false, so the bottom of the scroll view loads nothing until this is set to true.
	 */
	boolean hasMore = false;

	protected TextView titleText;
	protected Button deleteButton;
	protected Button shareButton;
	/**
	 * Both this and shareEntity must arrive in the extras for onCreate to queue the automatic
	 * share.
	 */
	private SHARE_MEDIA shareMedia = null;
	private SocialShareEntity shareEntity = null;

	/**
	 * Created with the activity on the main thread, so its messages run on the UI thread; it holds
	 * the activity only weakly.
	 */
	private MainHandler mainHandler = new MainHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without extras nothing is built and the activity finishes at once.
		final Bundle bd = super.getIntent().getExtras();
		if (bd != null) {
			setContentView(R.layout.activity_moment_detail);

			// The code below reads this entity directly, so callers are expected to pass it.
			activityEntity = (MomentsEntity) bd
					.getSerializable("ActivityEntity");

			if (activityEntity == null) {
				DebugLog.d("mActivityEntity is null");
			}
			dailyId = bd.getString("DailyId");
			deleteAble = bd.getBoolean("deleteAble");
			// Defaults to 0 when the caller sets no target user.
			toUserId = bd.getLong("toUserId", 0);
			if (bd.containsKey("intent_diarydetail_share_type")) {
				shareMedia = (SHARE_MEDIA) bd
						.getSerializable("intent_diarydetail_share_type");
			}
			if (bd.containsKey("intent_diarydetail_share_entity")) {
				shareEntity = (SocialShareEntity) bd
						.getSerializable("intent_diarydetail_share_entity");
			}

			// Must come before the avatar and name calls below, because initViews assigns those
			// view fields.
			initViews();

			ImageLoader.getInstance().displayImage(
					activityEntity.getAvatarUrl(), avatarView,
					ImageOptions
							.getDefaultDisplayOption(R.drawable.common_default_userphoto_78));
			nicknameText.setText(activityEntity.getScreenName());

			String dateString = "";
			// The pattern has no year, so only month, day and time are shown.
			final SimpleDateFormat formatter = new SimpleDateFormat(
					"MM-dd HH:mm", Locale.getDefault());
			Date convertedDate = null;
			boolean isFromSendSuccess = getIntent().getBooleanExtra(
					"isFromSendSuccess", false);
			// After a fresh post the create time is used as milliseconds as it is; otherwise it is
			// read as UTC seconds, so 1000 becomes 1,000,000 ms before conversion to local time.
			if (isFromSendSuccess) {
				convertedDate = new Date(activityEntity.getCreateDateTime());
			} else {
				long time = TimeUtils.convertUTC2local(activityEntity
						.getCreateDateTime() * 1000L);
				convertedDate = new Date(time);
			}
			dateString = formatter.format(convertedDate);
			dateText.setText(dateString);

			// Shows the loading stub and requests the moment by id.
			loadDaily(dailyId);

			// Posting instead of calling directly runs the share after onCreate has returned and
			// the views exist.
			if (shareMedia != null && shareEntity != null) {
				DebugLog.d("MSG_DO_SHARE");
				mainHandler.sendEmptyMessage(MSG_DO_SHARE);
			}
		} else {
			// No extras means nothing to show.
			finish();
		}
	}

	/** 按传入的平台直接分享 */
	@SuppressWarnings("deprecation")
	private void doShare2() {
		// Any exception from the share call is only printed, so a failed share leaves the screen
		// as it is.
		try {
			ShareHelper.getInstance().doShare(this, shareMedia, shareEntity,
					null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initViews() {
		if (!deleteAble) {
			initDefaultHeadBar();
		} else {
			// The first and last arguments are visibility values, not resource ids.
			initHeadBarRes(View.VISIBLE, R.string.diary_detail_title, View.VISIBLE);
			setDeleteText(R.string.delete);
			setShareText(R.string.share);
		}
		// Runs in both branches and replaces the title that the head bar set up.
		setTitle2(R.string.diary_detail_title);

		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		// Watches scrolling to detect the bottom and load more comments.
		scrollView.setOnTouchListener(new ScrollTouchListener());
		loadingStub = (ViewStub) findViewById(R.id.vs_loading);
		errorStub = (ViewStub) findViewById(R.id.vs_error);
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);

		likeBgView = (ImageView) findViewById(R.id.iv_like_bg);
		likeCountText = (TextView) findViewById(R.id.tv_like);

		commentListView = (ListViewFitScrollView) findViewById(R.id.listView);

		avatarView = (CircleImageView) findViewById(R.id.iv_avatar);
		nicknameText = (TextView) findViewById(R.id.tv_nickname);
		likeListView = (HorizontalListView) findViewById(R.id.lv_like_list);
		likeListLayout = (RelativeLayout) findViewById(R.id.rl_like_list);
		commentIcon = (ImageView) findViewById(R.id.iv_comment);
		commentInput = (EditText) findViewById(R.id.txt_comment);
		inputLayout = (RelativeLayout) findViewById(R.id.rl_input);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		dateText = (TextView) findViewById(R.id.tv_date);
		commentButton = (Button) findViewById(R.id.btn_comment);
		coverLayout = (LinearLayout)findViewById(R.id.iv_cover_layout);
		dailyText = (TextView) findViewById(R.id.tv_diary);

		noCommentsLayout = (LinearLayout) findViewById(R.id.ll_no_comments);
		commentsLayout = (LinearLayout) findViewById(R.id.ll_comments);

		likeBgView.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		// These listeners and the ones below receive the activity so they can call back into its
		// methods.
		likeListView.setOnItemClickListener(new MomentZanItemClickListener(this));
		commentListView.setOnItemClickListener(new MomentCommentItemClickListener(this));
		// bindEntity sets the like state and bindContent builds the text, images and gesture
		// detectors; both need activityEntity and the views found above.
		bindEntity(activityEntity);
		bindContent();
	}

	@Override
	protected void initDefaultHeadBar() {
		// The right-hand buttons are hidden in the default bar.
		this.initHeadBarRes(View.VISIBLE, R.string.app_name, View.GONE);
	}

	/**
	 * If the layout has no head bar, the title and button fields stay null, which is why the
	 * setters below check for null.
	 */
	@Override
	protected void initHeadBarRes(int backResId, int tittleResId,
			int rightResId) {
		RelativeLayout headBar = (RelativeLayout) findViewById(R.id.headbar);
		if (headBar != null) {
			titleText = (TextView) headBar.findViewById(R.id.headbar_title);
			titleText.setText(tittleResId);

			backButton = (RelativeLayout) headBar
					.findViewById(R.id.headbar_back);
			backButton.setOnClickListener(new MomentDetailFirstClickListener(this));
			backButton.setVisibility(backResId);

			deleteButton = (Button) headBar.findViewById(R.id.headbar_delete);
			deleteButton.setOnClickListener(new MomentDetailSecondClickListener(this));
			deleteButton.setVisibility(rightResId);

			shareButton = (Button) headBar.findViewById(R.id.headbar_share);
			shareButton.setOnClickListener(new MomentDetailThirdClickListener(this));
			shareButton.setVisibility(rightResId);
		}
	}

	@Override
	protected void setTitle2(int resId) {
		// titleText is null when no head bar was found.
		if (titleText != null) {
			titleText.setText(resId);
		}
	}

	protected void setDeleteText(int resId) {
		if (deleteButton != null) {
			deleteButton.setText(resId);
		}
	}

	protected void setShareText(int resId) {
		if (shareButton != null) {
			shareButton.setText(resId);
		}
	}

	/**
	 * 绑定实体
	 */
	private void bindEntity(MomentsEntity entity) {
		// Replaces the shown entity, then refreshes the like count and icon from it.
		activityEntity = entity;
		updateLikeState(activityEntity.isZaned());
	}

	/**
	 * 绑定内容
	 */
	private void bindContent() {
		// Empty or null text hides the view instead of showing a blank line.
		if (!TextUtils.isEmpty(activityEntity.getDailyText())) {
			dailyText.setText(activityEntity.getDailyText().trim());
		} else {
			dailyText.setVisibility(View.GONE);
		}
		// Makes the text display unmasked.
		dailyText.setTransformationMethod(HideReturnsTransformationMethod
				.getInstance());
		// setTextIsSelectable exists only from API 11 on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			dailyText.setTextIsSelectable(true);
		}

		scaleDetector = new ScaleGestureDetector(this, new ScaleListener());
		gestureDetector = new GestureDetector(this, new MomentDetailGestureListener(this));
		// Turns off double-tap callbacks; only the other gestures reach the listener.
		gestureDetector.setOnDoubleTapListener(null);

		List<ActivityImagesEntity> entityImages = activityEntity.getImages();
		// Adds one image view per image in list order, so the index i given to the click listener
		// matches imageUrls.get(i).
		for (int i = 0; i < entityImages.size(); i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Leaves a 4 dp gap above each image.
			params.setMargins(0, AppUtils.dip2px(this, 4.0F), 0, 0);

			imageUrls.add(entityImages.get(i).getImageUrl());
			ImageView ivCover = new ImageView(this);
			ivCover.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ivCover.setAdjustViewBounds(true);
			ivCover.setLayoutParams(params);
			ImageLoader.getInstance().displayImage(
					entityImages.get(i).getImageUrl(), ivCover,
					momentsImageOptions);
			ivCover.setOnClickListener(new MomentDetailPictureClickListener(this, i));
			coverLayout.addView(ivCover);
		}

		// The editor action listener lets the keyboard's action key take part in commenting.
		commentInput.setOnEditorActionListener(new MomentDetailEditorActionListener(this));
	}

	/**
	 * 更新赞状态
	 */
	void updateLikeState(boolean isMine) {
		// The count comes from the entity, so the entity must be updated before this is called for
		// a new count to show.
		int count = activityEntity.getZan();
		likeCountText.setText(String.valueOf(count));

		if (isMine) {
			likeBgView.setImageResource(R.drawable.iv_like_pressed);
		} else {
			likeBgView.setImageResource(R.drawable.iv_like_normal);
		}
	}

	@Override
	public void onClick(View v) {
		// Ids not listed here are ignored.
		switch (v.getId()) {
		case R.id.iv_avatar:// 打开用户资料
			openUserProfile();
			break;
		case R.id.iv_like_bg:// 赞
			likeDaily();
			break;
		case R.id.btn_comment:// 评论
			sendComment();
			break;
		default:
			break;
		}
	}

	/**
	 * 删除对话框
	 */
	protected void showDeleteDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("确定要删除吗？");
		// A null listener just closes the dialog.
		builder.setNegativeButton("取消", null);
		builder.setPositiveButton("确定", new MomentDeleteConfirmListener(this));
		builder.show();
	}

	/** 分享每日 */
	protected void shareDaily() {
		// The share link is the configured base URL followed by the moment id.
		String url = ServerConfig.getDaily_Share_Url(this) + dailyId;
		String imageUrl = null;

		List<ActivityImagesEntity> entityImages = null;
		if (activityEntity == null) {
			entityImages = null;
		} else {
			entityImages = activityEntity.getImages();
		}
		// The last image becomes the share picture; with no images an empty string is passed.
		if (entityImages != null && entityImages.size() > 0) {
			imageUrl = entityImages.get(entityImages.size() - 1).getImageUrl();
		} else {
			imageUrl = "";
		}
		String title = getString(R.string.share_daily_title);
		// Falls back to the share title when the moment has no text.
		String text = title;
		if (!TextUtils.isEmpty(activityEntity.getDailyText())) {
			text = activityEntity.getDailyText();
		}

		ShareHelper.getInstance().openChoosePlatform(
				this,
				null,
				null,
				text,
				"@示例运动," + getString(R.string.share_daily_content),
				url,
				imageUrl,
				true);
	}

	/**
	 * 打开用户资料
	 */
	private void openUserProfile() {
		// This id shows a toast and opens no profile.
		if (toUserId == 10002) {
			App.Instance().showToast("不能查看跑跑助手详细信息");
		} else if (toUserId != UserManager2.getUserId()) {
			Intent iIntent = new Intent(MomentDetailActivity.this,
					PersonalCenterActivity.class);
			iIntent.putExtra("UserId", toUserId);
			startActivity(iIntent);
		}
	}

	/**
	 * 赞一个每日
	 */
	private void likeDaily() {
		// Checked in order: your own moment, already liked, then send. dailyId must be numeric or
		// parseLong throws NumberFormatException.
		if (UserManager2.getUserId() == activityEntity.getDigitalId()) {
			App.Instance().showToast("你也太自恋了！");
		} else if (activityEntity.isZaned()) {
			App.Instance().showToast("您已经赞过了哦");
		} else {
			ApiRequests.postZan(Long.parseLong(dailyId),
					UserManager2.getUserId(), toUserId,
					new MomentZanResponseHandler(this));
		}
	}

	/**
	 * 发送评论
	 */
	final void sendComment() {
		// Whitespace-only input sends nothing and leaves the controls as they are.
		String text = commentInput.getText().toString();
		if (text != null && text.trim().length() > 0) {
			// The button is hidden, a spinner is shown and the input is disabled before the
			// request, so the same text cannot be sent twice.
			commentButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			hideKeyboard();
			commentInput.setEnabled(false);

			text = text.trim();
			// 去除空格
			final String commentTxt = AppUtils.encodeBase64String(text.replace(
					"//s*$|^/s*/g|^//n", ""));
			long userId = UserManager2.getUserId();
			try {
				ApiRequests.postComment(dailyId, userId, toUserId, commentTxt,
						new MomentCommentPostHandler(this, commentTxt));
			} catch (Exception e) {
				App.Instance().showToast("评论失败，请稍后再试");
			}
		}
	}

	/**
	 * Builds a local comment from the current user's profile; both the sender and target ids come
	 * from the profile's numeric id string, which must parse as a long.
	 */
	CommentEntity buildComment(ProfileUserEntity userProfile,
			String text, long date) {
		CommentEntity commentEntity = new CommentEntity();
		commentEntity.setAvatarUrl(userProfile.getAvatarUrl());
		commentEntity.setComments(text);
		commentEntity.setDigitalId(Long.parseLong(userProfile.getDigitalId()));
		commentEntity.setScreenName(userProfile.getScreenName());
		commentEntity.setToDigitalId(Long.parseLong(userProfile.getDigitalId()));
		// date is the server's remark time, in seconds, as the comment list reads it.
		commentEntity.setRemarkDate(date);
		return commentEntity;
	}

	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		// Hides the keyboard only when an EditText has focus, using the comment box's window
		// token.
		if (getCurrentFocus() != null && getCurrentFocus() instanceof EditText) {
			InputMethodManager imm = (InputMethodManager) super
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
		}
	}

	/**
	 * 显示软键盘
	 */
	final void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) super
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT asks for the keyboard without forcing it.
		imm.showSoftInput(commentInput, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * 显示加载错误信息
	 */
	final void showLoadError() {
		// A ViewStub leaves its parent once inflated, so this check lets the error layout inflate
		// only once.
		ViewParent parent = errorStub.getParent();
		if (parent != null && parent instanceof ViewGroup) {
			errorStub.inflate();
			TextView textView = (TextView) findViewById(R.id.tv_error_tip);
			textView.setText("加载失败");
			ImageView imageView = (ImageView) findViewById(R.id.iv_error_img);
			imageView.setImageResource(R.drawable.no_favor);
			Button btnTry = (Button) findViewById(R.id.btn_error_direct);
			btnTry.setVisibility(View.GONE);

			// After inflation a ViewStub passes setVisibility on to its inflated view, so this
			// hides the loading layout.
			loadingStub.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载每日
	 */
	private void loadDaily(String dailyId) {
		// A ViewStub can be inflated only once, so this must run once per activity; a second call
		// would throw IllegalStateException.
		loadingLayout.setVisibility(View.VISIBLE);
		loadingStub.inflate();
		ApiRequests.getDaily(dailyId, new MomentDetailRefreshHandler(this, dailyId));
	}

	/**
	 * 加载评论列表
	 */
	void loadComments(final int pageIndex, final int pageSize,
			String commentCursor, long targetId) {
		com.calvitia.sports.utils.DebugLog.d("pageIndex:" + pageIndex);
		com.calvitia.sports.utils.DebugLog.d("pageSize:" + pageSize);
		com.calvitia.sports.utils.DebugLog.d("targetId:" + targetId);

		// The page result goes to MomentCommentListHandler, which is given this activity.
		ApiRequests.getComments(pageIndex, pageSize, commentCursor, targetId,
				new MomentCommentListHandler(this));
	}

	/**
	 * Lets the bottom-of-scroll check send the next page request.
	 */
	final void resetLoadingFlag() {
		loadingMore = false;
	}

	/**
	 * 加载赞列表
	 */
	void loadLikeList(String dailyId) {
		// The like list reply goes to MomentZanListHandler.
		ApiRequests.getLikeList(dailyId, new MomentZanListHandler(this));
	}

	/**
	 * 增大字体
	 */
	private void increaseTextSize() {
		// Steps up by 9 px and stops at 60: from 54 the sum 63 is too large, so 60 is used.
		textSize = (textSize + textSizeStep <= maxTextSize) ? (textSize + textSizeStep)
				: maxTextSize;
		if (textSize >= maxTextSize) {
			textSize = maxTextSize;
		}
		dailyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}

	/**
	 * 减小字体
	 */
	private void decreaseTextSize() {
		// Steps down by 9 px and stops at 20: from 27 the result 18 is too small, so 20 is used.
		textSize = (textSize - textSizeStep >= minTextSize) ? (textSize - textSizeStep)
				: minTextSize;
		if (textSize <= minTextSize) {
			textSize = minTextSize;
		}
		dailyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The scroll view and the text consume the page's touches, so the detectors see them here.
		onInterceptTouchEvent(ev);
		// super still dispatches the same event, so child views scroll and select text as usual
		// after the detectors have seen it.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Not a framework override; it is called only from dispatchTouchEvent, which ignores its
	 * return value.
	 */
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = false;
		scaleDetector.onTouchEvent(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			gestureDetector.onTouchEvent(ev);
			break;
		case MotionEvent.ACTION_UP:
			gestureDetector.onTouchEvent(ev);
			// Every finger-up posts the pending action; -1 matches no case in MainHandler, so an
			// up with no pinch changes nothing.
			Message message = Message.obtain();
			message.what = pendingAction;
			mainHandler.sendMessage(message);
			// Cleared so the next gesture does not repeat the last zoom.
			pendingAction = -1;
			break;
		case MotionEvent.ACTION_MOVE:
			gestureDetector.onTouchEvent(ev);
			break;
		default:
			intercepted = true;
		}

		return intercepted;
	}

	/**
	 * Reached only for touches that no child view consumed; every path returns true.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		scaleDetector.onTouchEvent(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			gestureDetector.onTouchEvent(ev);
			break;
		case MotionEvent.ACTION_UP:
			gestureDetector.onTouchEvent(ev);
			Message message = Message.obtain();
			message.what = pendingAction;
			mainHandler.sendMessage(message);
			pendingAction = -1;
			break;
		case MotionEvent.ACTION_MOVE:
			gestureDetector.onTouchEvent(ev);
			break;
		case MotionEvent.ACTION_CANCEL:
			gestureDetector.onTouchEvent(ev);
			break;
		default:
			if (gestureDetector.onTouchEvent(ev)) {
				return true;
			}
		}

		return true;
	}

	/**
	 * Turns a pinch into one pending zoom step instead of resizing the text as the fingers move.
	 */
	private class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float sf = detector.getScaleFactor();
			// Factors inside the narrow band around 1 are ignored, so near-still fingers do not
			// overwrite the last real factor.
			if (sf < 0.999999 || sf > 1.00001) {
				scaleFactor = sf;
			}
			return true;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			// Returning true lets the detector keep reporting this pinch.
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			// A spread such as 1.2 queues zoom in and a squeeze such as 0.8 queues zoom out; the
			// step is applied on finger-up.
			if (scaleFactor > 1) {
				pendingAction = ZOOM_IN_ACTION;
			} else if (scaleFactor < 1) {
				pendingAction = ZOOM_OUT_ACTION;
			}
		}
	}

	/**
	 * Static with a weak reference, so queued messages do not keep a closed activity in memory.
	 */
	private static class MainHandler extends Handler {
		private WeakReference<MomentDetailActivity> activityRef;

		public MainHandler(MomentDetailActivity activity) {
			activityRef = new WeakReference<MomentDetailActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// The activity may already be collected, and then the message is dropped.
			MomentDetailActivity activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {
				case MSG_DO_SHARE:
					DebugLog.d("MSG_DO_SHARE");
					activity.doShare2();
					break;
				case ZOOM_IN_ACTION:
					activity.increaseTextSize();
					// Redraws the text after its size changes.
					activity.dailyText.invalidate();
					break;
				case ZOOM_OUT_ACTION:
					activity.decreaseTextSize();
					activity.dailyText.invalidate();
					break;
				}
				super.handleMessage(msg);
			}
		}
	}

	@Override
	public void closeActivity() {
		// Puts the current entity, with any new like state, into the launching intent and returns
		// it as the result before finishing.
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("ActivityEntity", activityEntity);
			intent.putExtras(bundle);
			setResult(20, intent);
		}
		finish();
	}
	
	@Override
	public void onBackPressed() {
		closeActivity();
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		// Drops any queued share or zoom messages so none runs after destruction.
		super.onDestroy();
		if (mainHandler != null) {
			mainHandler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Detects the bottom of the scroll view during drags and requests the next comment page.
	 */
	private class ScrollTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:

				// scrollview滚动的距离
				int vScrollY = v.getScrollY();
				// 当前scrollview显示可见的高度
				int vHeight = v.getHeight();

				// 整个scrollview的全部高度 == 当前scrollview显示可见的高度 + scrollview滚动的距离
				int scrollViewMeasuredHeight = scrollView.getChildAt(0)
						.getMeasuredHeight();

				// Only logs; reaching the top triggers nothing.
				if (vScrollY == 0) {
					System.out.println("滑动到了顶端" + " view.getScrollY()="
							+ vScrollY);
				}

				// With a child 2000 px tall and a view 800 px high, a scrollY of 1200 meets this
				// test.
				if (vScrollY + vHeight == scrollViewMeasuredHeight) {
					System.out.println("滑动到了底部" + " scrollViewMeasuredHeight="
							+ scrollViewMeasuredHeight);
					// Loads only when no request is in flight and more pages are expected.
					if ((!loadingMore) && hasMore) {
						loadingMore = true;
						
						loadComments(pageIndex, PAGE_SIZE, commentCursor,
								Long.parseLong(dailyId));
					}
				}
				break;
			}

			// Returning false leaves the event to the ScrollView, so scrolling still works.
			return false;
		}

	}
}
