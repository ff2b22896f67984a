/*
 * Shows one daily entry or one banner entry in detail, lets the user like it, comment on it and,
 * when allowed, delete it, and reports each outcome to the caller with a result code. onCreate
 * reads the entry from the intent extras and builds the column of text and images. loadingDaily
 * then fetches the entry and, on success, requests the like list and the first page of comments.
 * The like, comment and delete handlers change the views at once or behind a progress state, and
 * call setResult with the launching intent. In daily mode, a pinch changes the body text size
 * through the scale listener, mZoomMsg and a Handler message sent when the last finger lifts.
 */
package com.calvitia.sports.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.UserProfileEntity;
import com.calvitia.sports.adapter.DailyCommentAdapter;
import com.calvitia.sports.adapter.ZanAdapter;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.request.DailyReq;
import com.calvitia.sports.api.request.DeldailyReq;
import com.calvitia.sports.api.response.DailyRet;
import com.calvitia.sports.api.response.GetCommentRet;
import com.calvitia.sports.api.response.GetZanRet;
import com.calvitia.sports.domain.activity.ActivityServices;
import com.calvitia.sports.entity.ActivityBannerEntity;
import com.calvitia.sports.entity.ActivityEntity;
import com.calvitia.sports.entity.ActivityImagesEntity;
import com.calvitia.sports.entity.BaseUserEntity;
import com.calvitia.sports.entity.CommentEntity;
import com.calvitia.sports.session.PaopaoSession;
import com.calvitia.sports.utils.DateTimeUtils;
import com.calvitia.sports.utils.DisplayOptionGenerator;
import com.calvitia.sports.utils.LogUtils;
import com.calvitia.sports.utils.Utils;
import com.calvitia.sports.views.CircleImageView;
import com.calvitia.sports.views.ListViewFitScrollView;
import com.calvitia.sports.widget.ContentLoadingProgressDialog;
import com.calvitia.sports.widget.HorizontalListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DailyMoreActivity extends BaseSherlockActivity {
	/**
	 * Result codes sent back to the caller: 15 after a delete, 16 or 18 after liking a daily or a
	 * banner entry, and 17 after a comment has been posted.
	 */
	public static final int RESULT_CODE_DELETE_DAILY = 15;
	public static final int RESULT_CODE_FAVOR_DAILY = 16;
	public static final int RESULT_CODE_FAVOR_BANNER = 18;
	public static final int RESULT_CODE_UPDATE_COMMENT_DAILY = 17;

	@InjectView(R.id.iv_avatar)
	CircleImageView mIvAvatar;
	@InjectView(R.id.tv_nickname)
	TextView mTvNickname;
	@InjectView(R.id.vs_loading)
	ViewStub mVsLoading;
	@InjectView(R.id.iv_like)
	ImageView mIvLike;
	@InjectView(R.id.tv_date)
	TextView mTvDate;
	@InjectView(R.id.tv_zan)
	TextView mTvZan;
	@InjectView(R.id.rl_loading)
	RelativeLayout mRlLoading;
	@InjectView(R.id.btn_comment)
	Button mBtnComment;
	@InjectView(R.id.txt_comment)
	EditText mTxtComment;
	@InjectView(R.id.iv_cover_layout)
	LinearLayout mDailyLayout;
	@InjectView(R.id.listView)
	ListViewFitScrollView mListView;
	@InjectView(R.id.vs_error)
	ViewStub mVsError;
	@InjectView(R.id.iv_comment)
	ImageView mIvComment;
	@InjectView(R.id.rl_input)
	RelativeLayout mRlInput;
	@InjectView(R.id.lv_zan)
	HorizontalListView mLvZan;
	@InjectView(R.id.progressBar)
	ProgressBar mProgressBar;
	@InjectView(R.id.rl_zan)
	RelativeLayout mRlZan;

	private InputMethodManager manager;
	private ActivityEntity mActivityEntity;
	private ActivityBannerEntity mBannerEntity;
	private List<ActivityImagesEntity> mImageList;
	/**
	 * URLs of the images actually added in daily mode, in display order. The whole list goes to
	 * PictureActivity when any image is tapped.
	 */
	private List<String> imageUrls = new ArrayList<String>();
	/**
	 * Entry id used by every request here. It comes from the banner's SId in banner mode and from
	 * the DailyId extra otherwise.
	 */
	String dailyId;
	private int imgHeight;
	private DisplayMetrics dm;
	private int screenWidth;
	private String message;
	/**
	 * Only page 0 is requested, because nothing in this class changes currentPage. With pageSize
	 * 10, the first ten comments load.
	 */
	private int currentPage = 0;
	private static final int pageSize = 10;
	/**
	 * Author of the entry. It is compared with the current user's digital id to decide whether the
	 * like button shows, and it is sent as the recipient of likes and comments.
	 */
	private long toUserId;
	/**
	 * Whether the current user has liked the entry. It blocks repeat likes and sets the like
	 * button's label and icon.
	 */
	private boolean isFavor;
	/**
	 * Set only from the extras in daily mode. In banner mode it stays false, so no delete item is
	 * offered.
	 */
	private boolean deleteAble;
	private boolean isBanner = false;
	ZanAdapter zanAdapter;
	DailyCommentAdapter dailyCommentAdapter;

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daily_more);
		// Must follow setContentView, because the injector looks the ids up in the inflated
		// layout.
		ButterKnife.inject(this);
		getSupportActionBar().setTitle("详情");
		Bundle bundle = this.getIntent().getExtras();
		// With no extras the screen stays empty: nothing is shown or loaded, and dailyId stays
		// null.
		if (bundle == null)
			return;

		isBanner = bundle.getBoolean("isBanner");
		// Banner mode takes everything from the serialized banner: the id, the author and the like
		// state. The author id is parsed from a digital id string, so a non-numeric value throws
		// here. The author row is hidden.
		if (isBanner) {
			mBannerEntity = (ActivityBannerEntity) bundle
					.getSerializable("banner");
			createImageLayout();
			// Banner mode registers the like and editor listeners directly. Daily mode registers
			// them at the end of createDialyImageLayout.
			initActionListeners();
			dailyId = String.valueOf(mBannerEntity.getSId());
			toUserId = Long.parseLong(mBannerEntity.getDigitalId());
			isFavor = mBannerEntity.getIsZaned();
			mIvAvatar.setVisibility(View.GONE);
			mTvDate.setVisibility(View.GONE);
			mTvNickname.setVisibility(View.GONE);
		} else {
			mActivityEntity = (ActivityEntity) bundle
					.getSerializable("ActivityEntity");
			LogUtils.d("test", "mActivityEntity == null ?"
					+ (mActivityEntity == null));
			ImageLoader
					.getInstance()
					.displayImage(
							mActivityEntity.getAvatarUrl(),
							mIvAvatar,
							DisplayOptionGenerator
									.getDefaultDisplayOption(R.drawable.common_default_userphoto_78));
			mTvNickname.setText(mActivityEntity.getScreenName());

			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
			Date date;
			// An entry opened straight after sending uses its creation time as is. Any other entry
			// goes through DateTimeUtils.convertTime first. Both are shown in the month-day
			// hour:minute pattern.
			boolean isFromSendSuccess = getIntent().getBooleanExtra(
					"isFromSendSuccess", false);
			if (isFromSendSuccess == true) {
				date = new Date(mActivityEntity.getCreateDateTime());
			} else {
				date = new Date(DateTimeUtils.convertTime(mActivityEntity
						.getCreateDateTime()));
			}
			String dateText = sdf.format(date);
			mTvDate.setText(dateText);
			// The rest of the state comes from explicit extras. toUserId falls back to 0 and
			// isFavor to false when the extra is absent.
			this.dailyId = bundle.getString("DailyId");
			this.deleteAble = bundle.getBoolean("deleteAble");
			this.toUserId = bundle.getLong("toUserId", 0L);
			this.isFavor = bundle.getBoolean("isFavor", false);
			createDialyImageLayout();
		}

		// A tap on a liker opens that user's profile. The null check covers taps that arrive
		// before getZanList has set an adapter.
		mLvZan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (zanAdapter != null) {
					BaseUserEntity entity = zanAdapter.getItem(position);
					Intent intent = new Intent(DailyMoreActivity.this,
							ProfileSherlockActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("UserId", entity.getDigitalId());
					DailyMoreActivity.this.startActivity(intent);
				}
			}
		});

		// A ListView keeps a single item click listener, so the listener set further down replaces
		// this one, and a tap on a comment prefills a reply.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				CommentEntity commentEntity = dailyCommentAdapter
						.getItem(position);
				Intent intent = new Intent();
				intent.setClass(DailyMoreActivity.this,
						ProfileSherlockActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("UserId", commentEntity.getDigitalId());
				startActivity(intent);
			}
		});

		// Starts the network load. The like list and the comments are requested only from its
		// success handler.
		loadingDaily(dailyId);

		mIvAvatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(DailyMoreActivity.this,
						ProfileSherlockActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Uses toUserId, which is 0 when the extra was missing. In banner mode the avatar
				// is GONE, so it cannot be tapped.
				intent.putExtra("UserId", toUserId);
				startActivity(intent);
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (dailyCommentAdapter != null) {
					CommentEntity commentEntity = dailyCommentAdapter
							.getItem(position);
					// Prefills "@", the commenter's screen name and a space, puts the cursor at
					// the end and asks for the keyboard. The result is posted as an ordinary
					// comment through comment().
					mTxtComment.setText(String.format("@%s ",
							commentEntity.getScreenName()));
					mTxtComment.setSelection(mTxtComment.getText().length());
					showSoftKeyboard();
				}
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// deleteAble is set only in daily mode, so banner entries never show the delete item.
		if (deleteAble) {
			MenuInflater mf = new MenuInflater(getApplicationContext());
			mf.inflate(R.menu.delete_menu, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// A delete asks for confirmation first; only the positive button sends the request.
		if (item.getItemId() == R.id.menu_delete) {
			android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this);
			dialog.setTitle("提示");
			dialog.setMessage("确定要删除吗？");
			dialog.setNegativeButton("取消", null);
			dialog.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							final ContentLoadingProgressDialog waitDialog = new ContentLoadingProgressDialog(
									DailyMoreActivity.this);
							// minDelay(0) shows the wait dialog at once. onFinish below dismisses
							// it whether the delete succeeded or failed.
							waitDialog.minDelay(0);
							waitDialog.setMessage(getString(R.string.waiting));
							waitDialog.cancelable(true);
							waitDialog.setCanceledOnTouchOutside(false);
							waitDialog.show();

							DeldailyReq req = new DeldailyReq();
							req.setDailyId(dailyId);
							req.setIsDel("1");
							PaopaoAPI.getInstance().post(req, null,
									new PaopaoResponseHandler() {

										@Override
										public void onSuccess(
												BaseResponseInfo response) {
											Toast.makeText(
													DailyMoreActivity.this,
													"删除成功", Toast.LENGTH_LONG).show();
											// Returns code 15 with the intent this screen was
											// started with, extras included, and then closes the
											// screen.
											setResult(RESULT_CODE_DELETE_DAILY,
													getIntent());
											finish();
										}

										@Override
										public void onError(
												BaseResponseInfo response) {
											Toast.makeText(
													DailyMoreActivity.this,
													"删除失败", Toast.LENGTH_LONG).show();
										}

										@Override
										public void onFinish() {
											waitDialog.dismiss();
										}
									}, 2);
						}
					});
			dialog.show();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 如果是Banner,动态获取屏幕宽度，设置图片高度
	 */
	private void createImageLayout() {
		// Measures the screen width first, because getImgHeight scales each image to it.
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		mImageList = mBannerEntity.getImages();
		for (int i = 0; i < mImageList.size(); i++) {
			
			LogUtils.d("test"," mImageList.size() == " + mImageList.size()+ ", i  = "+i+",mImageList.get(i).getImageSizeString() == "+mImageList.get(i).getImageSizeString());
			// An image whose size string is null or has a zero height gets 0 here, and it is
			// skipped together with its caption.
			int height = getImgHeight(mImageList.get(i).getImageSizeString());
			if (height != 0) {
			LinearLayout.LayoutParams mImgViewParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, height);
			// The image at index 1 gets no top margin. Every other image gets 10px above and
			// below.
			if (1 == i) {
				mImgViewParams.setMargins(0, 0, 0, 10);
			} else {
				mImgViewParams.setMargins(0, 10, 0, 10);
			}

			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setLayoutParams(mImgViewParams);
			ImageLoader
					.getInstance()
					.displayImage(
							mImageList.get(i).getImageUrl(),
							imageView,
							DisplayOptionGenerator
									.getDefaultDisplayOption(R.color.color_e9e9e9));

			TextView textView = new TextView(this);
			// mTestViewParams is one shared LayoutParams object. Every caption here uses it, and
			// setMargins changes it for all of them.
			mTestViewParams.setMargins(30, 0, 30, 0);
			textView.setLayoutParams(mTestViewParams);

			ActivityImagesEntity imageEntity = mImageList.get(i);
			if (imageEntity == null) {
				textView.setVisibility(View.GONE);
			} else {
				String text = imageEntity.getText();
				// A null, empty or whitespace-only caption hides the TextView instead of leaving a
				// blank line. Otherwise the trimmed text is shown.
				if (TextUtils.isEmpty(text) || text.trim().length() <= 0) {
					textView.setVisibility(View.GONE);
				} else {
					textView.setText(text.trim());
				}
			}
			LogUtils.d("test", "textView.text === "+textView.getText());
			// Each kept image is followed directly by its caption, so the column alternates image
			// and text.
			mDailyLayout.addView(imageView);
			mDailyLayout.addView(textView);
			}
		}
	}

	/**
	 * 生成文章列表，并动态加载文章内容
	 */
	private void createDialyImageLayout() {
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		// Unlike banner mode, the body text goes at the top of the column, above every image.
		mImageList = mActivityEntity.getImages();

		// textView is a field because the zoom handler later resizes this same view.
		textView = new TextView(this);
		// Reuses the shared mTestViewParams, with margins of 15, 4, 15 and 10 dp converted to
		// pixels.
		mTestViewParams.setMargins(Utils.dip2px(this, 15), Utils.dip2px(this, 4), Utils.dip2px(this, 15), Utils.dip2px(this, 10));
		textView.setLayoutParams(mTestViewParams);

		if (!TextUtils.isEmpty(mActivityEntity.getDailyText())) {
			textView.setText(mActivityEntity.getDailyText().trim());
		} else {
			textView.setVisibility(View.GONE);
		}
		textView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		textView.setTextIsSelectable(true);
		
		// The detectors are created only in daily mode. The null checks in the touch methods
		// therefore turn pinch zoom off for banners.
		mScaleDetector = new ScaleGestureDetector(this, new MyScaleListener());
		mGestureDetector = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {
					
				});
		// The gesture listener overrides nothing and double taps are unset, so this detector is
		// fed events but triggers no action.
		mGestureDetector.setOnDoubleTapListener(null);
		
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		
		mDailyLayout.addView(textView);
		
		// Images with a zero height are skipped, so imageUrls holds only the images that are
		// added. position is a final copy of i for the click listener.
		for (int i = 0; i < mImageList.size(); i++) {
			final int position = i;
			int height = getImgHeight(mImageList.get(i).getImageSizeString());
			if (height != 0) {
			LinearLayout.LayoutParams mImgViewParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, height);
			// The first image gets no top margin. The others get 10px above and below.
			if (i == 0) {
				mImgViewParams.setMargins(0, 0, 0, 10);
			} else {
				mImgViewParams.setMargins(0, 10, 0, 10);
			}
			imageUrls.add(mImageList.get(i).getImageUrl());
			imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setLayoutParams(mImgViewParams);
			
			ImageLoader.getInstance().displayImage(mImageList.get(i).getImageUrl(), imageView, 
					DisplayOptionGenerator.getDefaultDisplayOption(R.color.color_e9e9e9));
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(DailyMoreActivity.this, PictureActivity.class);
					Bundle bundle = new Bundle();
					// The cast holds because imageUrls is created as an ArrayList.
					bundle.putStringArrayList("image", (ArrayList<String>) imageUrls);
					bundle.putInt("currentPosition", position);
					intent.putExtras(bundle);
					DailyMoreActivity.this.startActivity(intent);
				}
			});
			mDailyLayout.addView(imageView);
			}
		}

		initActionListeners();
	}

	private void initActionListeners() {
		// The like is applied locally before the request: isFavor, the label, the highlighted icon
		// and the result code change at once. onError rolls them back.
		mTvZan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isFavor) {
					Toast.makeText(getApplicationContext(), "您已经赞过了哦",
							Toast.LENGTH_SHORT).show();
					return;
				}
				isFavor = true;
				mTvZan.setText("已赞");
				// Banner and daily entries report a like with different codes, 18 and 16.
				if (isBanner) {
					setResult(RESULT_CODE_FAVOR_BANNER, getIntent());
				} else {
					setResult(RESULT_CODE_FAVOR_DAILY, getIntent());
				}

				mTvZan.setCompoundDrawablesWithIntrinsicBounds(getResources()
						.getDrawable(R.drawable.feed_icon_like_highlight),
						null, null, null);
				// Long.parseLong throws NumberFormatException from this click if dailyId is null
				// or not numeric.
				ActivityServices.postZan(Long.parseLong(dailyId),
						PaopaoSession.getInstance().getCurrentUser()
								.getId(), toUserId,
						new PaopaoResponseHandler() {

							@Override
							public void onSuccess(BaseResponseInfo response) {
							}

							@Override
							public void onError(BaseResponseInfo response) {
								isFavor = false;
								mTvZan.setText("赞");
								// On a failed like, code 17 comes back if a comment was already
								// posted from this screen, because comment() leaves a comment
								// extra on the intent. Otherwise the result falls back to
								// RESULT_CANCELED.
								setResult(getIntent().hasExtra("comment")
										? RESULT_CODE_UPDATE_COMMENT_DAILY
										: RESULT_CANCELED, getIntent());
								mTvZan.setCompoundDrawablesWithIntrinsicBounds(
										getResources()
												.getDrawable(
														R.drawable.feed_icon_like_normal),
										null, null, null);
								Toast.makeText(getApplicationContext(),
										"点赞失败，请稍后再试", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onFinish() {
							}
						});
			}
		});

		mTxtComment
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// EditorInfo.IME_NULL is the case that delivers a key event.
						// The short-circuit keeps event from being read for other IME actions.
						// Only ACTION_DOWN posts, so one Enter press sends once.
						if (actionId == EditorInfo.IME_NULL
								&& event.getAction() == KeyEvent.ACTION_DOWN) {
							comment();
							return true;
						}
						return false;
					}
				});

	}

	@OnClick(R.id.btn_comment)
	public void comment() {
		// Input that is empty or only whitespace does nothing.
		String content = mTxtComment.getText().toString();

		if (content != null && content.trim().length() > 0) {
			// Hides the button and disables the field until onFinish restores them, so a second
			// post cannot start while one is pending.
			mBtnComment.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			hideSoftKeyboard();
			mTxtComment.setEnabled(false);
			// The trimmed text is sent Base64-encoded. The same encoded string also goes into the
			// local list entry and the comment extra.
			content = Utils.encodeBase64String(content.trim());
			long userId = (PaopaoSession.getInstance().getCurrentUser()
					.getDigitalId()).longValue();
			try {
				final String finalComment = content;
				ActivityServices.postComment(this.dailyId, userId,
						this.toUserId, content, new PaopaoResponseHandler() {

							@Override
							public void onSuccess(BaseResponseInfo response) {
								UserProfileEntity myUserProfileEntity = PaopaoSession
										.getInstance().getCurrentUser();
								Toast.makeText(
										DailyMoreActivity.this
												.getApplicationContext(),
										"评论成功", Toast.LENGTH_SHORT).show();
								mTxtComment.setText("");

								// If no adapter exists yet, because queryComments has not
								// succeeded, a one-item list is built. Otherwise the new comment
								// is appended and the adapter re-sorts.
								if (dailyCommentAdapter == null) {
									List<CommentEntity> item = new ArrayList<CommentEntity>();
									CommentEntity entity = getCommentEntity(
											myUserProfileEntity,
											finalComment);
									item.add(entity);
									dailyCommentAdapter = new DailyCommentAdapter(
											item, DailyMoreActivity.this);
									mListView.setAdapter(dailyCommentAdapter);
									mIvComment.setVisibility(View.VISIBLE);
								} else {
									CommentEntity entity = getCommentEntity(
											myUserProfileEntity,
											finalComment);
									dailyCommentAdapter.getCommentEntityList()
											.add(entity);
									dailyCommentAdapter.sortList();
									dailyCommentAdapter.notifyDataSetChanged();
								}

								// The encoded comment goes into the launching intent, so later
								// setResult calls that reuse getIntent() carry it too.
								Intent intent = getIntent();
								intent.putExtra("comment", finalComment);
								setResult(
										DailyMoreActivity.RESULT_CODE_UPDATE_COMMENT_DAILY,
										intent);
							}

							@Override
							public void onError(BaseResponseInfo response) {
								Toast.makeText(
										DailyMoreActivity.this
												.getApplicationContext(),
										"囧~~评论失败", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onFinish() {
								mBtnComment.setVisibility(View.VISIBLE);
								mProgressBar.setVisibility(View.GONE);
								mTxtComment.setEnabled(true);
							}
						});
			} catch (Exception e) {
				Toast.makeText(DailyMoreActivity.this, "评论失败，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 隐藏键盘
	 */
	private void hideSoftKeyboard() {
		// Acts only when an EditText has focus. The window token always comes from mTxtComment.
		if (getCurrentFocus() != null && getCurrentFocus() instanceof EditText) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mTxtComment.getWindowToken(), 0);
		}
	}

	/**
	 * 显示键盘
	 */
	private void showSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(mTxtComment, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Builds a local comment for immediate display. The current user is the sender and the post's
	 * author the recipient, as the server records it.
	 */
	private CommentEntity getCommentEntity(
			UserProfileEntity myUserProfileEntity, String finalComment) {
		CommentEntity entity = new CommentEntity();
		entity.setAvatarUrl(myUserProfileEntity.getAvatarUrl());
		entity.setComments(finalComment);
		entity.setDigitalId(myUserProfileEntity.getDigitalId());
		entity.setScreenName(myUserProfileEntity.getScreenName());
		entity.setToDigitalId(toUserId);
		// The remark date is the current time passed through convertTimeForServer, minus a fixed
		// offset. 8*3600*1000 is the int 28,800,000, and the 10000L factor widens it to the long
		// 288,000,000,000, so the product cannot overflow.
		entity.setRemarkDate((long) DateTimeUtils
				.convertTimeForServer(System.currentTimeMillis())
				- 8 * 3600 * 1000 * 10000L);
		return entity;
	}

	/**
	 * 通过Json的size，获得该图片的高度
	 * 
	 * @param size
	 *            json形如： {800,600}
	 * @return 高度信息，如果size为空或高度为0返回 0
	 */
	private int getImgHeight(String size) {
		int result = 0;
		LogUtils.d("test", "size == -===="+size);
		String[] widthHeightInt = null;
		// Strips the braces and splits on the comma. For example, "{800,600}" on a 1080px screen
		// gives 1080*600/800 = 810, also stored in imgHeight. A null size or a zero height returns
		// 0. A zero width, a missing comma or non-numeric parts throw.
		if (size != null) {
			widthHeightInt = size.replace("{", "").replace("}", "").split(",");
			if (0 != Integer.parseInt(widthHeightInt[1].trim())) {
				int width = Integer.parseInt(widthHeightInt[0].trim());
				int height = Integer.parseInt(widthHeightInt[1].trim());
				imgHeight = screenWidth * height / width;
				result = imgHeight;
			}
		}
		return result;
	}

	private void showEmptyView() {
		ViewParent parent = mVsError.getParent();
		// A ViewStub leaves its parent once it is inflated, so this check prevents a second
		// inflate, which would throw.
		if (parent != null && parent instanceof ViewGroup) {
			mVsError.inflate();
			// The error views can only be found after the inflate. Their direct button is hidden.
			TextView tvTip = (TextView) findViewById(R.id.tv_error_tip);
			tvTip.setText("加载失败");
			ImageView ivImg = (ImageView) findViewById(R.id.iv_error_img);
			ivImg.setImageResource(R.drawable.no_favor);

			Button btnStart = (Button) findViewById(R.id.btn_error_direct);
			btnStart.setVisibility(View.GONE);
			// loadingDaily has already inflated mVsLoading, so this call reaches the inflated
			// loading view and hides it.
			mVsLoading.setVisibility(View.GONE);
		}
	}

	private void loadingDaily(final String dailyId) {
		mRlLoading.setVisibility(View.VISIBLE);
		// A ViewStub can be inflated only once, so a second call to this method would throw
		// IllegalStateException.
		mVsLoading.inflate();

		DailyReq req = new DailyReq();
		req.setDailyId(dailyId);
		PaopaoAPI.getInstance().get(req, DailyRet.class,
				new PaopaoResponseHandler() {

					@Override
					public void onSuccess(BaseResponseInfo response) {
						DailyRet dailyRet = (DailyRet) response;
						dailyRet.getResponse();
						LogUtils.d("test", "test  ++toUserId == "+toUserId+",DigitalId == "+PaopaoSession.getInstance().getCurrentUser().getDigitalId());
						// The like button appears only when the author differs from the current
						// user's digital id, so it stays hidden on the user's own entry.
						if (toUserId != PaopaoSession.getInstance()
								.getCurrentUser().getDigitalId()) {
							mTvZan.setVisibility(View.VISIBLE);

							if (isFavor) {
								mTvZan.setText("已赞");
								mTvZan.setCompoundDrawablesWithIntrinsicBounds(
										getResources()
												.getDrawable(
														R.drawable.feed_icon_like_highlight),
										null, null, null);
							} else {
								mTvZan.setText("赞");
								mTvZan.setCompoundDrawablesWithIntrinsicBounds(
										getResources()
												.getDrawable(
														R.drawable.feed_icon_like_normal),
										null, null, null);
							}
						}
						// Both requests start together, and each handler fills its own view in
						// whatever order the replies arrive.
						getZanList(dailyId);
						queryComments(dailyId);
					}

					@Override
					public void onError(BaseResponseInfo response) {
						showEmptyView();
					}

					@Override
					public void onFinish() {
						// Hides the loading container whether the request succeeded or failed.
						mRlLoading.setVisibility(View.GONE);
					}
				}, 2);
	}

	/**
	 * Returns the first image flagged as cover, or else the first image. An empty list returns
	 * null and a null list throws.
	 */
	public ActivityImagesEntity getConverImages(List<ActivityImagesEntity> imgs) {
		ActivityImagesEntity image = null;
		for (int i = 0; i < imgs.size(); i++) {
			image = imgs.get(i);
			if (image.isIsCover()) {
				return image;
			}
		}
		if (imgs.size() > 0) {
			image = imgs.get(0);
		}
		return image;
	}

	private void queryComments(final String dailyId) {
		ActivityServices.getComments(String.valueOf(dailyId), currentPage,
				pageSize, new PaopaoResponseHandler() {
					@Override
					public void onSuccess(BaseResponseInfo response) {
						// Builds a fresh adapter from page 0, replacing any adapter that comment()
						// built earlier.
						GetCommentRet ret = (GetCommentRet) response;
						List<CommentEntity> list = ret.getResponse().getDatas();
						dailyCommentAdapter = new DailyCommentAdapter(list,
								DailyMoreActivity.this);
						mListView.setAdapter(dailyCommentAdapter);
						if (list.size() > 0) {
							mIvComment.setVisibility(View.VISIBLE);
						}
						// The input row is shown after each successful comment load, even when
						// there are no comments. The comment icon shows only when comments exist.
						mRlInput.setVisibility(View.VISIBLE);
					}

					@Override
					public void onError(BaseResponseInfo response) {

					}

					@Override
					public void onFinish() {

					}
				});
	}

	private void reSetImageSize(final View view,
			final ActivityImagesEntity activityImagesEntity) {
		// Uses the same scaling as getImgHeight but reads the display metrics directly, and sets
		// both width and height on the view's existing LayoutParams. For example, "{800,600}" on a
		// 1080px screen gives 1080 by 810. Parse errors, division by zero and null params are
		// caught and printed, and the view keeps its size.
		if (!TextUtils.isEmpty(activityImagesEntity.getImageSizeString())) {
			try {
				String[] widthHeightInt = activityImagesEntity
						.getImageSizeString().replace("{", "").replace("}", "")
						.split(",");

				int width = Integer.parseInt(widthHeightInt[0].trim());
				int height = Integer.parseInt(widthHeightInt[1].trim());
				int screenWidht = getResources().getDisplayMetrics().widthPixels;
				float density = getResources().getDisplayMetrics().density;
				int screenHeight = screenWidht * height / width;
				ViewGroup.LayoutParams params1 = view.getLayoutParams();
				params1.height = screenHeight;
				params1.width = screenWidht;
				view.setLayoutParams(params1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void getZanList(String dailyId) {
		ActivityServices.getZhans(dailyId, new PaopaoResponseHandler() {

			@Override
			public void onSuccess(BaseResponseInfo response) {
				GetZanRet ret = (GetZanRet) response;
				List<BaseUserEntity> list = ret.getResponse();
				zanAdapter = new ZanAdapter(list, DailyMoreActivity.this);
				mLvZan.setAdapter(zanAdapter);
				// The like row appears only when at least one user has liked the entry.
				if (list.size() > 0) {
					mRlZan.setVisibility(View.VISIBLE);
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isBanner) {
			// Writes the final like state back onto the banner entity held by this activity.
			mBannerEntity.setZaned(isFavor);
		}
	}
	 
	 /**
	  * Text size bounds in pixels: zoomIn stops at 60 and zoomOut at 20, with each step 9.
	  */
	 private final int MAX_ZOOM_IN_SIZE = 60;
	 private final int MAX_ZOOM_OUT_SIZE = 20;
	 
	 private final int THE_SIZE_OF_PER_ZOOM = 9;
	 /**
	  * Message codes for mUiHandler. mZoomMsg holds one of them or -1, which falls to the
	  * handler's default case and does nothing.
	  */
	 private static final int ZOOM_IN = 4;
	 private static final int ZOOM_OUT = 5;
	 
	 /**
	  * Starts at 27px. From the start, three zoom-ins reach 54 and a fourth is clamped from 63 to
	  * 60, while one zoom-out is clamped from 18 to 20.
	  */
	 private float mTextSize = 27;
	 
	 private LinearLayout.LayoutParams mTestViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		 
	 /**
	  * Bound to the looper of the thread that creates the activity. It applies the zoom after the
	  * touch event that ends a pinch has been handled.
	  */
	 private Handler mUiHandler = new Handler()
	    {
	    	
	    	@Override
	    	public void handleMessage(android.os.Message msg)
	    	{
	    		switch (msg.what)
	    		{
	    		case ZOOM_IN:
	    			zoomIn();
	    			textView.invalidate();
	    			break;
	    		case ZOOM_OUT:
	    			zoomOut();
	    			textView.invalidate();
	    			break;
	    		default:
	    		    break;
	    		}
	    	}
	    };
	    
	    private ScaleGestureDetector mScaleDetector;
	    private GestureDetector mGestureDetector;
	    /**
	     * Set by onScaleEnd and consumed on the next ACTION_UP, then reset to -1, so a plain tap
	     * sends a message the handler ignores.
	     */
	    private int mZoomMsg = -1;
		/**
		 * Last scale factor that moved clearly away from 1. Only which side of 1 it lies on
		 * matters, and it is not reset between pinches.
		 */
		private float mScaleFactor = 1.0f;
		private TextView textView;
		private ImageView imageView;
		
		private void zoomIn()
	    {
	    	// The ternary already clamps the value, so the if below changes nothing further.
	    	mTextSize += THE_SIZE_OF_PER_ZOOM;
	    	mTextSize = mTextSize > MAX_ZOOM_IN_SIZE ? MAX_ZOOM_IN_SIZE : mTextSize;
	    	if(mTextSize>=MAX_ZOOM_IN_SIZE){
	    		mTextSize = MAX_ZOOM_IN_SIZE;
	    	}
	    	textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
	    }
	    
	    private void zoomOut()
	    {
	    	mTextSize -= THE_SIZE_OF_PER_ZOOM;
	    	mTextSize = mTextSize < MAX_ZOOM_OUT_SIZE ? MAX_ZOOM_OUT_SIZE : mTextSize;
	    	if(mTextSize<=MAX_ZOOM_OUT_SIZE){
	    		mTextSize = MAX_ZOOM_OUT_SIZE;
	    	}
	    	textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
	    }
	    
		/**
		 * Every event for the window passes through here before any view sees it. In banner mode
		 * there are no detectors, so nothing is fed to them.
		 */
		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			// The selectable text consumes its touches, so the detectors see them here.
			if (mScaleDetector != null) {
				onInterceptTouchEvent(ev);
			}
			return super.dispatchTouchEvent(ev);
		}

		/**
		 * Not an Activity callback. It is called only from dispatchTouchEvent, which ignores its
		 * return value. getAction() includes the pointer index, so a second finger's down and up
		 * events fall to default.
		 */
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			boolean result = false;
			// Let the ScaleGestureDetector inspect all events.
			mScaleDetector.onTouchEvent(ev);

			final int action = ev.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				mGestureDetector.onTouchEvent(ev);
				break;
			}

			case MotionEvent.ACTION_MOVE:
				mGestureDetector.onTouchEvent(ev);
				break;

			// The scale detector has already seen this event above, so any onScaleEnd has run and
			// mZoomMsg holds the pinch direction before it is sent.
			case MotionEvent.ACTION_UP: {
				mGestureDetector.onTouchEvent(ev);
				Message msg = Message.obtain();
				msg.what = mZoomMsg;
				mUiHandler.sendMessage(msg);
				mZoomMsg = -1;
				break;
			}

			default:
				result = true;
				break;
			}

			return result;
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			if (mScaleDetector == null) {
				return true;
			}
			// Let the ScaleGestureDetector inspect all events.
			mScaleDetector.onTouchEvent(ev);

			final int action = ev.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				mGestureDetector.onTouchEvent(ev);
				break;
			}

			case MotionEvent.ACTION_MOVE:
				mGestureDetector.onTouchEvent(ev);
				break;

			case MotionEvent.ACTION_UP: {
				mGestureDetector.onTouchEvent(ev);
				Message msg = Message.obtain();
				msg.what = mZoomMsg;
				mUiHandler.sendMessage(msg);
				mZoomMsg = -1;
				break;
			}

			case MotionEvent.ACTION_CANCEL: {
				mGestureDetector.onTouchEvent(ev);
				break;
			}

			default:
				if (mGestureDetector.onTouchEvent(ev)) {
					return true;
				}
				return true;
			}

			return true;
		}
	    
	    private class MyScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
		{
			@Override
			public boolean onScale(ScaleGestureDetector detector)
			{
				float scaleFactor = detector.getScaleFactor();

				// Ignores factors within about a millionth of 1, so a still pinch does not
				// overwrite the last real direction. For example, 1.03 is recorded and 1.000005 is
				// not.
				if (scaleFactor < 0.999999 || scaleFactor > 1.000010)
				{
					mScaleFactor = scaleFactor;
				}

				return true;
			}

			@Override
			public boolean onScaleBegin(ScaleGestureDetector detector)
			{
				return true;
			}

			@Override
			public void onScaleEnd(ScaleGestureDetector detector)
			{
				float scaleFector = detector.getScaleFactor();
				
				// Picks the direction from the recorded factor: above 1 zooms in and below 1 zooms
				// out. A factor of exactly 1 leaves mZoomMsg unchanged.
				if (mScaleFactor > 1)
				{
					// 放大
					mZoomMsg = ZOOM_IN;
					
				}
				else if (mScaleFactor < 1)
				{
					// 缩小
					mZoomMsg = ZOOM_OUT;
					
				}
			}
		}
}
