/*
 * Shows one daily post with its cover image, author, date, likes and paged comments, and lets the
 * viewer like it, comment on it and, when allowed, delete it. onCreate reads the post id, delete
 * permission, author id and like state from the intent extras and starts loadingDaily. Its success
 * fills the header and then fetches the like list and the first comment page; scrolling to the end
 * of the comment list asks for further pages. Liking, commenting and deleting each call the server
 * asynchronously and report back to the launching screen through setResult, reusing the launching
 * intent.
 */
package com.calvitia.sports.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.calvitia.sports.entity.ActivityEntity;
import com.calvitia.sports.entity.ActivityImagesEntity;
import com.calvitia.sports.entity.BaseUserEntity;
import com.calvitia.sports.entity.CommentEntity;
import com.calvitia.sports.entity.MomentsEntity;
import com.calvitia.sports.session.PaopaoSession;
import com.calvitia.sports.utils.DateTimeUtils;
import com.calvitia.sports.utils.DisplayOptionGenerator;
import com.calvitia.sports.utils.Utils;
import com.calvitia.sports.views.CircleImageView;
import com.calvitia.sports.views.ListViewFitScrollView;
import com.calvitia.sports.widget.ContentLoadingProgressDialog;
import com.calvitia.sports.widget.HorizontalListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DailySingleActivity extends BaseSherlockActivity{

	
	
	/**
	 * Result codes returned to the caller for a deletion, a new like or a new comment; the comment
	 * code comes with the Base64 comment text in the 'comment' extra.
	 */
	public static final int RESULT_CODE_DELETE_DAILY = 15;
	public static final int RESULT_CODE_FAVOR_DAILY = 16;
	public static final int RESULT_CODE_UPDATE_COMMENT_DAILY = 17;
	
	@InjectView(R.id.progressBar) ProgressBar mProgressBar;
	@InjectView(R.id.vs_error) ViewStub mVsError;
	@InjectView(R.id.rl_loading) RelativeLayout mRlLoading;
	@InjectView(R.id.iv_cover) ImageView mIvCover;
	@InjectView(R.id.btn_comment) Button mBtnComment;
	@InjectView(R.id.txt_comment) EditText mTxtComment;
	@InjectView(R.id.tv_zan) TextView mTvZan;

	@InjectView(R.id.rl_input)RelativeLayout mRlInput;
	
	@InjectView(R.id.tv_date) TextView mTvDate;
	@InjectView(R.id.listView) ListViewFitScrollView mListView;
	
	@InjectView(R.id.rl_zan)RelativeLayout mRlZan;
	@InjectView(R.id.iv_comment)ImageView mIvComment;
	@InjectView(R.id.lv_zan) HorizontalListView mLvZan;
	@InjectView(R.id.tv_nickname) TextView mTvNickname;
	@InjectView(R.id.iv_avatar) CircleImageView mIvAvatar;
	@InjectView(R.id.vs_loading) ViewStub mVsLoading;
	@InjectView(R.id.iv_like) ImageView mIvLike;
	
	
	
	/**
	 * Read once from the 'deleteAble' extra; onCreateOptionsMenu uses it to decide whether the
	 * delete menu is added.
	 */
	private boolean deleteAble;
	/**
	 * Post id kept as a string; sent as-is in requests and parsed with Long.parseLong when liking,
	 * so that path expects a numeric id.
	 */
	String dailyId;
	/**
	 * Zero-based index of the next comment page to request; it advances only after a page arrives,
	 * so a failed request leaves the same page to be asked for on the next scroll.
	 */
	private int currentPage = 0;
    private static final int pageSize = 10;
    DailyCommentAdapter dailyCommentAdapter;
    ZanAdapter zanAdapter;
    /**
     * Author of the post, 0 when the extra is absent. It is compared with the current user's
     * digital id to decide whether the like button is shown, and is the target of likes, comments
     * and the avatar link.
     */
    private long toUserId;
    
    /**
     * Starts from the 'isFavor' extra, is set before the like request returns, and is cleared
     * again if that request fails.
     */
    private boolean isFavor;//是否已赞
    
    private InputMethodManager manager;//软键盘
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before ButterKnife.inject, because the required views are looked
		// up in it.
		setContentView(R.layout.activity_daily);
		
		ButterKnife.inject(this);
		
		getSupportActionBar().setTitle("详情");
		Bundle bundle = this.getIntent().getExtras();
		// Without extras nothing is loaded and no listeners are attached, so the screen stays on
		// its initial layout.
		if(bundle!=null){
			
			manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);  
			
			this.dailyId = bundle.getString("DailyId");
			this.deleteAble = bundle.getBoolean("deleteAble");
			this.toUserId = bundle.getLong("toUserId", 0l);
			this.isFavor = bundle.getBoolean("isFavor", false);
			loadingDaily(this.dailyId);
			
			mLvZan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The like adapter exists only after getZanList succeeds; taps before that are
					// ignored.
					if(zanAdapter!=null){
						BaseUserEntity entity=zanAdapter.getItem(position);
						Intent intent = new Intent(DailySingleActivity.this, ProfileSherlockActivity.class);
						// FLAG_ACTIVITY_CLEAR_TOP brings an existing profile activity in the task
						// forward, closing the activities above it, rather than stacking another
						// copy.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("UserId", entity.getDigitalId());
						DailySingleActivity.this.startActivity(intent);
					}
				}
			});
			
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent,
						View view, int position, long id) {
					CommentEntity entity = dailyCommentAdapter.getItem(position);
					Intent intent = new Intent(DailySingleActivity.this, ProfileSherlockActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("UserId", entity.getDigitalId());
					DailySingleActivity.this.startActivity(intent);
				}
			});
			mIvAvatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(DailySingleActivity.this, ProfileSherlockActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("UserId", DailySingleActivity.this.toUserId);
					DailySingleActivity.this.startActivity(intent);
				}
			});
			
			mTvZan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A like can be sent once: after the first tap, including one passed in
					// through the extras, further taps only show a toast.
					if(DailySingleActivity.this.isFavor){
						Toast.makeText(getApplicationContext(),"您已经赞过了哦",Toast.LENGTH_SHORT).show();
					}else{
						// Text, icon and result are changed before the request returns; onError
						// below puts every one of them back.
						DailySingleActivity.this.isFavor = true;
						mTvZan.setText("已赞");
						DailySingleActivity.this.setResult(RESULT_CODE_FAVOR_DAILY, getIntent());
						mTvZan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.feed_icon_like_highlight), null, null, null);
						ActivityServices.postZan(Long.parseLong(DailySingleActivity.this.dailyId), PaopaoSession.getInstance().getCurrentUser().getId(), DailySingleActivity.this.toUserId, new PaopaoResponseHandler() {
							@Override
							public void onSuccess(BaseResponseInfo response) {
								
							}

							@Override
							public void onError(BaseResponseInfo response) {
								DailySingleActivity.this.isFavor = false;
								mTvZan.setText("赞");
								// The result code is reset on failure, so the caller no longer
								// sees RESULT_CODE_FAVOR_DAILY once the like is reverted; a comment
								// posted before keeps its own result.
								DailySingleActivity.this.setResult(getIntent().hasExtra("comment")
										? RESULT_CODE_UPDATE_COMMENT_DAILY : RESULT_CANCELED, getIntent());
								mTvZan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.feed_icon_like_normal), null, null, null);
								Toast.makeText(getApplicationContext(),"点赞失败，请稍后再试",Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onFinish() {
							}
						});
					}
				}
			});
			
			mTxtComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId,
						KeyEvent event) {// 修改回车键功能
					boolean handled = false;
					// Enter from a hardware keyboard arrives as IME_NULL with a key event; only
					// its ACTION_DOWN submits, so the matching ACTION_UP does not send the comment
					// a second time. Other editor actions return false and are left to default
					// handling.
					if (actionId == EditorInfo.IME_NULL
							&& event.getAction() == KeyEvent.ACTION_DOWN) {
						comment();
						handled = true;
					}
					return handled;
				}
			});
		}
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		if(this.deleteAble){
			new MenuInflater(this.getApplicationContext()).inflate(R.menu.delete_menu, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// Deletion asks for confirmation first; the request runs only from the dialog's positive
    	// button.
    	if (item.getItemId() == R.id.menu_delete) {
    		android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(DailySingleActivity.this);
    		dialog.setTitle("提示");
    		dialog.setMessage("确定要删除吗？");
    		dialog.setNegativeButton("取消", null);
    		dialog.setPositiveButton("确定",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						final ContentLoadingProgressDialog waitDialog = new ContentLoadingProgressDialog(DailySingleActivity.this);
						waitDialog.minDelay(0);
						waitDialog.setMessage(getString(R.string.waiting));
						waitDialog.cancelable(true);
						waitDialog.setCanceledOnTouchOutside(false);
						// The waiting dialog stays up until onFinish dismisses it, which happens
						// after both success and error.
						waitDialog.show();
						
						DeldailyReq req = new DeldailyReq();
						req.setDailyId(dailyId);
						req.setIsDel("1");
						PaopaoAPI.getInstance().post(req, null , new PaopaoResponseHandler() {
							@Override
							public void onSuccess(BaseResponseInfo response) {
								Toast.makeText(DailySingleActivity.this, "删除成功", Toast.LENGTH_LONG).show();
								// On success the caller receives RESULT_CODE_DELETE_DAILY and the
								// screen closes; on error the screen stays open with its previous
								// result.
								DailySingleActivity.this.setResult(RESULT_CODE_DELETE_DAILY, getIntent());
								finish();
							}

							@Override
							public void onError(BaseResponseInfo response) {
								Toast.makeText(DailySingleActivity.this, "删除失败", Toast.LENGTH_LONG).show();
							}

							@Override
							public void onFinish() {
								waitDialog.dismiss();
							}
						},2);
					}
				});
					
    		dialog.show();  
        }
         
        // The base class result is returned for every item, including the delete item.
        return super.onOptionsItemSelected(item);
    }
	/**
	 * Shows the loading overlay and inflates the loading stub, then requests the post.
	 * ViewStub.inflate needs the stub still in the view tree, so a second call here would throw;
	 * onCreate makes the only call.
	 */
	private void loadingDaily(final String dailyId){
		mRlLoading.setVisibility(View.VISIBLE);
		mVsLoading.inflate();
		
		DailyReq req = new DailyReq();
		req.setDailyId(dailyId);
		PaopaoAPI.getInstance().get(req, DailyRet.class, new PaopaoResponseHandler() {
			
			@Override
			public void onSuccess(BaseResponseInfo response) {
				DailyRet dailyRet = (DailyRet)response;
				MomentsEntity entity = dailyRet.getResponse();
				// Picks the image flagged as cover, else the first; with no images the cover view
				// keeps its layout size and gets no image.
				ActivityImagesEntity covert = getConverImages(entity.getImages());
				if(covert != null){
					reSetImageSize(mIvCover, covert);
				}
				ImageLoader.getInstance().displayImage(entity.getAvatarUrl(), mIvAvatar, DisplayOptionGenerator.getDefaultDisplayOption(R.drawable.common_default_userphoto_78));
				if(covert != null){
					ImageLoader.getInstance().displayImage(covert.getImageUrl(), mIvCover, DisplayOptionGenerator.getDefaultDisplayOption(R.color.color_e9e9e9));
				}
				mTvNickname.setText(entity.getScreenName());
				
				// The like button is made visible only when the viewer is not the author, and its
				// text and icon then follow isFavor.
				if(DailySingleActivity.this.toUserId != PaopaoSession.getInstance().getCurrentUser().getDigitalId()){
					mTvZan.setVisibility(View.VISIBLE);
					if(DailySingleActivity.this.isFavor){
						mTvZan.setText("已赞");
						mTvZan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.feed_icon_like_highlight), null, null, null);
					}else{
						mTvZan.setText("赞");
						mTvZan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.feed_icon_like_normal), null, null, null);
					}
				}
				
				// Creation time is shown as month-day and hour:minute, without a year.
				SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		    	Date feedDate = new Date(DateTimeUtils.convertTime(entity.getCreateDateTime()));
		        String dateString = sdf.format(feedDate);
		        mTvDate.setText(dateString);
		    	// Likes and comments are requested only once the post itself has loaded, and the
		    	// two requests run independently of each other.
		    	getZanList(dailyId);
				queryComments(dailyId);
			}
			
			@Override
			public void onError(BaseResponseInfo response) {
				// A failed load swaps in the error stub.
				showEmptyView();
			}
			
			@Override
			public void onFinish() {
				// The loading overlay is hidden after both success and failure.
				mRlLoading.setVisibility(View.GONE);
			}
			
		}, 2);
	}
	/**
	 * Builds a new like adapter from the server list on each success. The like row is made visible
	 * only when the list has at least one user, and an error leaves the row as it was.
	 */
	private void getZanList(String dailyId){
		ActivityServices.getZhans(dailyId, new PaopaoResponseHandler() {
			
			@Override
			public void onSuccess(BaseResponseInfo response) {
				GetZanRet ret = (GetZanRet) response;
				List<BaseUserEntity> entities = ret.getResponse();
				zanAdapter = new ZanAdapter(entities, DailySingleActivity.this);
				mLvZan.setAdapter(zanAdapter);
				if(entities.size()>0){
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
	/**
	 * Fetches comment page currentPage, pageSize entries at a time. The first page builds the
	 * adapter and later pages are appended to it. Each success installs a new scroll listener,
	 * replacing the previous one.
	 */
	private void queryComments(final String diaryId){
		ActivityServices.getComments(diaryId + "", currentPage, pageSize,
				new PaopaoResponseHandler() {
			@Override
			public void onSuccess(BaseResponseInfo response) {
				GetCommentRet commentRet = (GetCommentRet) response;
				// The first page's list becomes the adapter's list directly; later pages are
				// appended to that same list.
				final List<CommentEntity> commentList = commentRet.getResponse().getDatas();
					if(dailyCommentAdapter == null){
						dailyCommentAdapter = new DailyCommentAdapter(commentList, DailySingleActivity.this);
						mListView.setAdapter(dailyCommentAdapter);
					}else{
						dailyCommentAdapter.getCommentEntityList().addAll(commentList);
						dailyCommentAdapter.notifyDataSetChanged();
					}
					// The comment icon appears once any page has entries, while the input row is
					// shown after every successful page, even an empty one.
					if(commentList.size()>0){
						mIvComment.setVisibility(View.VISIBLE);						
					}
					mRlInput.setVisibility(View.VISIBLE);//显示评论栏
					// Example: the first success moves currentPage from 0 to 1, so the next scroll
					// request asks for page 1 with pageSize 10.
					currentPage++;
					mListView.setOnScrollListener(new AbsListView.OnScrollListener() {  

        	            private int visibleItemCount;       // 当前窗口可见项总数  
        	            private int totalItemCount;         // 当前ViewFitListView项总数  
        	            private int firstVisibleItem;
        	            
        				@Override
        				public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        					// A new page is requested when scrolling stops with the last item on
        					// screen, e.g. firstVisibleItem 5 plus visibleItemCount 5 equals
        					// totalItemCount 10.
        					if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE 
        		                    && firstVisibleItem+visibleItemCount == totalItemCount) {
        						// Uses the activity's dailyId field, not the diaryId parameter of
        						// the enclosing method.
        						queryComments(dailyId);
        		            }  
        				}

        				@Override
        				public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
        						int totalItemCount) {
        					// Forwards each scroll event to the adapter, then records the latest
        					// positions that onScrollStateChanged compares.
        					dailyCommentAdapter.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        					 this.firstVisibleItem = firstVisibleItem;  
        			         this.visibleItemCount = visibleItemCount;  
        			         this.totalItemCount = totalItemCount;
        				}  
        	        });  
				}
			@Override
			public void onError(BaseResponseInfo response) {
			}

			@Override
			public void onFinish() {
			}
		});
	}
	
	/**
	 * Sends the typed text from the button or the enter key; blank or whitespace-only input does
	 * nothing. While the request runs, the button is hidden, a progress bar is shown and the field
	 * is disabled. onFinish restores all three after success or failure.
	 */
	@OnClick(R.id.btn_comment)
	public void comment(){
		final String comment = mTxtComment.getText().toString();
		if(comment!=null && comment.trim().length()>0){
			mBtnComment.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			
			hideSoftKeyboard();//finally it calls hideSoftInputFromWindow
			
			mTxtComment.setEnabled(false);
			// The trimmed text is Base64-encoded by Utils before sending, and the same encoded
			// string goes into the local entry and the result extra.
			final String commentStr = Utils.encodeBase64String(comment.trim());
			final long userId = PaopaoSession.getInstance().getCurrentUser().getDigitalId(); 
			
			try{
				ActivityServices.postComment(dailyId, userId, toUserId, commentStr, new PaopaoResponseHandler() {
					
					@Override
					public void onSuccess(BaseResponseInfo response) {
						UserProfileEntity myUserProfileEntity = PaopaoSession.getInstance().getCurrentUser();
						Toast.makeText(getApplicationContext(),"评论成功",Toast.LENGTH_SHORT).show();
						mTxtComment.setText("");
						// If no comment page has loaded yet, the new comment starts a one-item
						// list; otherwise it is appended and the adapter's sortList reorders the
						// list before it is redrawn.
						if(dailyCommentAdapter == null){
							List<CommentEntity> commentList = new ArrayList<CommentEntity>();
							CommentEntity entity = getCommentEntity(myUserProfileEntity, commentStr);
							commentList.add(entity);
							dailyCommentAdapter = new DailyCommentAdapter(commentList, DailySingleActivity.this);
							mListView.setAdapter(dailyCommentAdapter);
							mIvComment.setVisibility(View.VISIBLE);
						}else {
							CommentEntity entity = getCommentEntity(myUserProfileEntity, commentStr);
							dailyCommentAdapter.getCommentEntityList().add(entity);
							dailyCommentAdapter.sortList();
							dailyCommentAdapter.notifyDataSetChanged();
						}
						Intent intent = getIntent();
						intent.putExtra("comment", commentStr);
						// This result keeps the 'comment' extra on the launching intent, which the
						// like error handler checks when choosing which code to restore.
						setResult(RESULT_CODE_UPDATE_COMMENT_DAILY, intent);
						
					}
					
					@Override
					public void onError(BaseResponseInfo response) {
						Toast.makeText(getApplicationContext(),"囧~~评论失败",Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void onFinish() {
						mBtnComment.setVisibility(View.VISIBLE);
						mProgressBar.setVisibility(View.GONE);
						mTxtComment.setEnabled(true);
					}
				});
			}catch(Exception e){
				// Catches only exceptions thrown while the request is being started; failures
				// reported later go to onError.
				Toast.makeText(this, "评论失败，请稍后再试", Toast.LENGTH_SHORT).show();	
			}
			
			
		}
	}
	
	/**  
     * 隐藏软键盘  
     */  
    private void hideSoftKeyboard()  {  
        // The keyboard is hidden only when an EditText holds focus, and the window token always
        // comes from mTxtComment.
        if(DailySingleActivity.this.getCurrentFocus()!=null  
                &&DailySingleActivity.this.getCurrentFocus() instanceof EditText){  
            InputMethodManager imm = (InputMethodManager)DailySingleActivity.this.getSystemService(DailySingleActivity.this.INPUT_METHOD_SERVICE );   
            imm.hideSoftInputFromWindow(mTxtComment.getWindowToken() , 0 );   
        }  
    }
	
    /**
     * Builds a local entry for the current user so the new comment can be shown without reloading;
     * its time is the device clock when the post succeeded.
     */
    private CommentEntity getCommentEntity(UserProfileEntity myUserProfileEntity, String comment){
    	CommentEntity entity = new CommentEntity();
    	entity.setAvatarUrl(myUserProfileEntity.getAvatarUrl());
    	entity.setComments(comment);
    	entity.setDigitalId(myUserProfileEntity.getDigitalId());
    	entity.setScreenName(myUserProfileEntity.getScreenName());
    	entity.setToDigitalId(toUserId);
    	entity.setRemarkDate(System.currentTimeMillis());
    	return entity;
    }
    /**
     * Returns the first image flagged as cover; if none is flagged, the first image; for an empty
     * list, null. Example: flags false, true, true give the second image, and flags false, false
     * give the first.
     */
    public ActivityImagesEntity getConverImages(List<ActivityImagesEntity> images) {
    	ActivityImagesEntity covert;
    	for(int i=0; i < images.size(); i++){
    		covert = images.get(i);
    		if(covert.isIsCover()){
    			return covert;
    		}
    	}
    	
    	if(images.size()>0){
    		covert = images.get(0);
    	}else{
    		covert = null;
    	}
    	return covert;
	}
    /**
     * Sizes the view to the screen width while keeping the image's aspect ratio, read from a size
     * string of the form {width,height}. Example: {800,600} on a screen 1080 pixels wide gives
     * 1080 * 600 / 800 = 810 pixels high. A malformed string or a zero width throws inside the try
     * and leaves the size unchanged.
     */
    private void reSetImageSize(View view, ActivityImagesEntity covert) {
    	//adjust the image size
    	if (!TextUtils.isEmpty(covert.getImageSizeString())) {
			try {
				String sizeString = covert.getImageSizeString().replace("{", "").replace("}", "");
				String[] widthHeightInt = sizeString.split(",");
				int width = Integer.parseInt(widthHeightInt[0].trim());
				int height = Integer.parseInt(widthHeightInt[1].trim());
				int screenWidht = this.getResources().getDisplayMetrics().widthPixels;
				float density = this.getResources().getDisplayMetrics().density;
				int sh = screenWidht * height / width;

				ViewGroup.LayoutParams para = view.getLayoutParams();
				para.height = sh;
				para.width = screenWidht;
				view.setLayoutParams(para);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		
	}

    /**
     * Inflates the error stub only while it still has a parent, so after the first failure later
     * calls do nothing. It then sets the tip text and image, hides the error layout's button and
     * hides the loading stub.
     */
    private void showEmptyView() {
    	ViewParent viewParent = mVsError.getParent();
		if(viewParent!=null&&viewParent instanceof ViewGroup){
			mVsError.inflate();
			// The tip, image and button ids belong to the inflated error layout, so they can be
			// found only after inflate.
			TextView tvTip = (TextView) findViewById(R.id.tv_error_tip);
			tvTip.setText("加载失败");
			ImageView ivEmpty = (ImageView) findViewById(R.id.iv_error_img);
			ivEmpty.setImageResource(R.drawable.no_favor);
			Button btnStart = (Button) findViewById(R.id.btn_error_direct);
			btnStart.setVisibility(View.GONE);
			mVsLoading.setVisibility(View.GONE);
		}
	}
    
}
