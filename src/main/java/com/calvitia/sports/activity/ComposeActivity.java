/*
 * Lets the user write a text post over the run photos held by the GalleryManager singleton, choose
 * at most one share target, and send it. Pressing the header button sets submitting, shows a
 * loading dialog that cannot be cancelled, and posts SEND to ActivityHandler. The handler starts
 * uploading from the first adapter image through ComposeUploadListener, and publishDaily and share
 * accept the collected sizes, urls and image arrays. share either opens MomentDetailActivity
 * directly or first builds a SocialShareEntity in prepareShare; the detail screen's result for
 * MOMENT_REQUEST_CODE closes this screen. Run id, distance and elapsed time are read once in
 * onCreate and feed both the post and the share text.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.adapter.GalleryAdapter;
import com.calvitia.sports.event.AnalyticsTracker;
import com.calvitia.sports.entity.ActivityImagesEntity;
import com.calvitia.sports.entity.MomentsEntity;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.entity.SocialShareEntity;
import com.calvitia.sports.manager.GalleryManager;
import com.calvitia.sports.manager.RunDataManager;
import com.calvitia.sports.manager.UpYunUploadManager;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.constants.TrackDetailSource;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.FileLogger;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.utils.UploadConfig;
import com.calvitia.sports.widget.LoadingDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class ComposeActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ComposeActivity";
	
	/**
	 * Bottom spacer height in pixels, written to and read from saved instance state; zero means no
	 * resize is applied on restore.
	 */
	private int spaceHeight;
	private RelativeLayout spaceLayout;
	EditText inputText;
	GridView galleryGrid;
	
	GalleryAdapter imageAdapter;
	
	private String runningId;
	private float distance;
	private long elapsedTime; 
	private LoadingDialog loadingDialog;
	
	public final static int PICTURE_REQUEST_CODE = 97;
	public final static int ACTIVITY_REQUEST_CODE = 98;
	public final static int MOMENT_REQUEST_CODE = 100;
	
	private final int imageLimit = 5;
	private final static int SEND = 0x1;
	
	/**
	 * imageIndex and pendingUpload are reset to 0 and false in ActivityHandler before each upload
	 * starts.
	 */
	int imageIndex = 0;
	boolean pendingUpload = false;
	
	private ImageView wxIcon;
	private TextView wxText;
	private ImageView wxSelectIcon;
	private ImageView circleIcon;
	private TextView circleText;
	private ImageView circleSelectIcon;
	private ImageView weiboIcon;
	private TextView weiboText;
	private ImageView sinaSelectIcon;
	private ImageView qzoneIcon;
	private TextView qzoneText;
	private ImageView qzoneSelectIcon;
	/**
	 * Currently chosen share target; null means the post is made without sharing. Only one target
	 * is held at a time.
	 */
	private SHARE_MEDIA shareMedia = null;
	int fromType = -10;
	
	/**
	 * Guards against a second send while one is in progress; the handler clears it when there are
	 * no images to upload.
	 */
	boolean submitting = false;
	
	/**
	 * Read from the "water_type" extra; 2 builds the share text from distance and time, and any
	 * other value builds it from today's step count.
	 */
	private int waterType = 2;
	/**
	 * Holds the activity only weakly, so pending messages do not keep a finished activity alive.
	 */
	private ActivityHandler handler = new ActivityHandler(ComposeActivity.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compose);
		
		Intent intent = getIntent();
		if(intent != null){
			fromType = intent.getIntExtra("from_type", -10);
			waterType = intent.getIntExtra("water_type", 2);
		}
		
		initViews();
		
		initHeadBarRes(View.VISIBLE, R.string.title_compose, View.VISIBLE);
		setRightBtnText(R.string.button_send);	
		
		// The share target is preselected before the user taps anything; updateShareSelection must
		// run after initViews because it uses the views found there.
		shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
		updateShareSelection();
		
		inputText.setOnFocusChangeListener(new ComposeFocusListener(this));		
		
		imageAdapter = new GalleryAdapter(ComposeActivity.this);
		runningId = GalleryManager.getInstance().getRunningId();
		// An empty or null run id is replaced by "0", so the post request always carries a value.
		runningId = TextUtils.isEmpty(runningId) ? "0" : runningId;
		distance = GalleryManager.getInstance().getDistance();
		elapsedTime = GalleryManager.getInstance().getElaseTime();
		imageAdapter.addAll(GalleryManager.getInstance().getPictureList());
		galleryGrid.setAdapter(imageAdapter);		
		galleryGrid.setOnItemClickListener(new ComposeItemClickListener(ComposeActivity.this));
	}
	
	private void initViews(){
		inputText = (EditText) findViewById(R.id.et_input);
		spaceLayout = (RelativeLayout) findViewById(R.id.rl_space);
		galleryGrid = (GridView) findViewById(R.id.gridGallery);
		LinearLayout wxLayout =(LinearLayout)findViewById(R.id.ll_share_wx);
		LinearLayout circleLayout =(LinearLayout)findViewById(R.id.ll_share_circle);
		LinearLayout weiboLayout =(LinearLayout)findViewById(R.id.ll_share_wb);
		LinearLayout qzoneLayout =(LinearLayout)findViewById(R.id.ll_share_qzone);
		
		wxIcon = (ImageView)findViewById(R.id.share_image_wx);
		wxText = (TextView)findViewById(R.id.share_text_wx);
		wxSelectIcon = (ImageView)findViewById(R.id.share_item_wx_select);
		circleIcon = (ImageView)findViewById(R.id.share_image_circle);
		circleText = (TextView)findViewById(R.id.share_text_circle);
		circleSelectIcon =  (ImageView)findViewById(R.id.share_item_friends_select);
		
		weiboIcon = (ImageView)findViewById(R.id.share_image_wb);
		weiboText = (TextView)findViewById(R.id.share_text_wb);
		sinaSelectIcon = (ImageView)findViewById(R.id.share_item_sina_select);
		qzoneIcon = (ImageView)findViewById(R.id.share_image_qzone);
		qzoneText = (TextView)findViewById(R.id.share_text_qzone);
		qzoneSelectIcon = (ImageView)findViewById(R.id.share_item_qqzone_select);
		
		wxLayout.setOnClickListener(this);
        circleLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
        qzoneLayout.setOnClickListener(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		FileLogger.d(this, TAG, "ComposeActivity onActivityResult");
		
		// Request code 121 with RESULT_OK, and the picture request answered with
		// ACTIVITY_REQUEST_CODE as its result, both reload the picture list from GalleryManager
		// into the adapter.
		if (requestCode == 121 && resultCode == RESULT_OK) {
			imageAdapter.addAll(GalleryManager.getInstance().getPictureList());			
        }else if(ACTIVITY_REQUEST_CODE == resultCode && PICTURE_REQUEST_CODE == requestCode){
        	imageAdapter.addAll(GalleryManager.getInstance().getPictureList());	
        }else if(19 == resultCode){
        	setResult(RESULT_OK);
            finish();
        }else if (MOMENT_REQUEST_CODE==requestCode) {
			closeActivity();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the shared picture list each time the screen comes back, so images chosen on
		// other screens appear, then re-enables the grid.
		imageAdapter.addAll(GalleryManager.getInstance().getPictureList());
		imageAdapter.notifyDataSetChanged();	
		if(galleryGrid!=null){
			galleryGrid.setEnabled(true);
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		FileLogger.d(this, TAG, "ComposeActivity onRestoreInstanceState");
		
		if (savedInstanceState == null) {
			return;
		}
		
		spaceHeight = savedInstanceState.getInt("rlSpaceHeight", 0);
		// The keyboard mode and spacer layout are applied only for a non-zero saved height, and
		// the typed text is restored only in that case too.
		if (spaceHeight != 0) {
			// resize space layout
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, spaceHeight);
			// ALIGN_PARENT_BOTTOM with value 1 pins the spacer to the bottom of its parent at the
			// saved height.
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
			spaceLayout.setLayoutParams(params);
			
			inputText.setText(savedInstanceState.getString("mind"));
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		FileLogger.d(this, TAG, "ComposeActivity onSaveInstanceState");
		
		outState.putInt("rlSpaceHeight", spaceHeight);
		outState.putString("mind", inputText.getText().toString());
	}
	
	private void showLoading(){
		// The dialog is built lazily with no minimum delay or show time, and neither back nor an
		// outside touch dismisses it, so only hideLoading closes it.
		if (loadingDialog == null) {
    		loadingDialog = new LoadingDialog(ComposeActivity.this);
    		loadingDialog.minDelay(0);
    		loadingDialog.minShowTime(0);
    		loadingDialog.setMessage(getString(R.string.waiting));
    		loadingDialog.cancelable(false);
    		loadingDialog.setCanceledOnTouchOutside(false);
		}
		loadingDialog.show();
	}
	
	final void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			// Dropping the reference makes the next showLoading build a fresh dialog.
			loadingDialog = null;
		}
	}
	
	final void uploadImages(final String[] images, final List<String> sizes, final List<String> urls, 
			final String image, final int index) {
		
        // The object name joins the device id, the current time in milliseconds and the image
        // index with no separator; for index 2 the name ends in the millisecond value followed by
        // "2". The public url is the diary host, a file separator and the same path.
        String name = String.format("%s%s%s", AppUtils.getDeviceId(this),
                String.valueOf(System.currentTimeMillis()), String.valueOf(index));
        String path = String.format("%s/%s", UploadConfig.getDiaryDefaultDir(), name);
        String url = UploadConfig.getDiaryDefaultHost() + File.separator + path;
		
		// The listener receives the full image array, this index and the shared sizes and urls
		// lists, so results gathered for one image stay available to later steps.
		UpYunUploadManager.INSTANCE.UploadDailyImage(image, path, null, new ComposeUploadListener(
				ComposeActivity.this, urls, url, sizes, image, index, images));
	}
	
	String getImageSize(String image) {
		BitmapFactory.Options opt = new BitmapFactory.Options();  
        // Only the bounds are decoded, so no pixel memory is allocated; a 1080 by 1920 file yields
        // "{1080,1920}". Locale.US keeps the digits ASCII whatever the device language.
        opt.inJustDecodeBounds = true;
        
        BitmapFactory.decodeFile(image, opt);
        
		return String.format(Locale.US, "{%d,%d}", opt.outWidth, opt.outHeight);
	}
	
	void publishDaily(List<String> sizes, List<String> urls, String message) {
		String id = UUID.randomUUID().toString();
		ArrayList<Map<String, String>> images = new ArrayList<Map<String, String>>();
		
		// urls and sizes are parallel lists. sizes must hold at least as many entries as urls, and
		// sizes.get(0) below needs at least one image.
		int length = urls.size();
		for (int i=0; i<length; i++) {
			String imgId = UUID.randomUUID().toString();
			
			Map<String, String> data = new HashMap<String, String>();
			
			data.put("Id", imgId);
			data.put("ImageUrl", urls.get(i));
			data.put("ImageSizeString", sizes.get(i));
			// With three urls the maps get Sort "0", "1", "2" and IsCover "true", "false",
			// "false", so the first uploaded image is the cover.
			data.put("Sort", String.valueOf(i));
			data.put("Text", "");
			data.put("IsCover", (i==0) + "");
			
			images.add(data);
		}
		
		// HTML tags are stripped and surrounding whitespace is trimmed before the text is sent
		// along with the run id and the current user id.
		String text =  AppUtils.delHTMLTag(inputText.getText().toString()).trim().replace("//s*$|^/s*/g|^//n", "");
		ApiRequests.sendDaily_V3(id, sizes.get(0), this.runningId, UserManager2.getUserId(), text,
				images, new SendResponseHandler(ComposeActivity.this, urls, message, sizes));
		
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ll_share_wx:
			// Each share row toggles: tapping the selected target clears the choice, tapping
			// another one replaces it, and the matching analytics event is sent in either case.
			if (shareMedia == SHARE_MEDIA.WEIXIN) {
				AnalyticsTracker.RunningShareWeiXinCancelClicked();
				shareMedia = null;
			} else {
				AnalyticsTracker.RunningShareWeiXinClicked();
				shareMedia = SHARE_MEDIA.WEIXIN;
			}
			updateShareSelection();
			break;
		case R.id.ll_share_circle:
			if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
				AnalyticsTracker.RunningShareFriendsCancelClicked();
				shareMedia = null;
			} else {
				AnalyticsTracker.RunningShareFriendsClicked();
				shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
			}
			updateShareSelection();
			break;
		case R.id.ll_share_qzone:
			if (SHARE_MEDIA.QQ == shareMedia) {
				AnalyticsTracker.RunningShareQQCancelClicked();
				shareMedia = null;
			} else {
				AnalyticsTracker.RunningShareQQClicked();
				shareMedia = SHARE_MEDIA.QQ;
			}
			updateShareSelection();
			break;
		case R.id.ll_share_wb:
			if (shareMedia == SHARE_MEDIA.SINA) {
				AnalyticsTracker.RunningShareWeiBoCancelClicked();
				shareMedia = null;
			} else {
				AnalyticsTracker.RunningShareWeiBoClicked();
				shareMedia = SHARE_MEDIA.SINA;
			}
			updateShareSelection();
			break;
		default:
			break;
		}
	}
	
	private void updateShareSelection() {
		// All four targets are reset first, so at most one stays highlighted; with a null target
		// none is.
		wxIcon.setSelected(false);
		wxText.setSelected(false);
		wxSelectIcon.setVisibility(View.INVISIBLE);
		
		circleIcon.setSelected(false);
		circleText.setSelected(false);
		circleSelectIcon.setVisibility(View.INVISIBLE);
		
		weiboIcon.setSelected(false);
		weiboText.setSelected(false);
		sinaSelectIcon.setVisibility(View.INVISIBLE);
		
		qzoneIcon.setSelected(false);
		qzoneText.setSelected(false);
		qzoneSelectIcon.setVisibility(View.INVISIBLE);
		
		if (shareMedia == SHARE_MEDIA.WEIXIN) {
			wxIcon.setSelected(true);
			wxText.setSelected(true);
			wxSelectIcon.setVisibility(View.VISIBLE);
		} else if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
			circleIcon.setSelected(true);
			circleText.setSelected(true);
			circleSelectIcon.setVisibility(View.VISIBLE);
		} else if (shareMedia == SHARE_MEDIA.SINA) {
			weiboIcon.setSelected(true);
			weiboText.setSelected(true);
			sinaSelectIcon.setVisibility(View.VISIBLE);
		} else if (shareMedia == SHARE_MEDIA.QQ) {
			qzoneIcon.setSelected(true);
			qzoneText.setSelected(true);
			qzoneSelectIcon.setVisibility(View.VISIBLE);
		}
	}
	
	final void share(boolean hasImage, String firstImage, String shareImage, String message, 
			final String[] images, final String[] sizes, long id) {
		// Without a target the detail screen opens at once; otherwise prepareShare builds the
		// share data and then opens the same screen.
		if (shareMedia == null) {
			openMomentDetail(message, images, sizes, id, null, null);
		} else {
			prepareShare(shareMedia, hasImage, firstImage, shareImage, message, images, sizes, id);
		}
	}
	
	private void openMomentDetail(String message, final String[] images, final String[] sizes, 
			long id, SHARE_MEDIA shareMedia, SocialShareEntity share) {
		ProfileUserEntity user = UserManager2.getInstance().getCurrentUser();
		
		MomentsEntity entity = new MomentsEntity();
        entity.setAvatarUrl(user.getAvatarUrl());
        entity.setScreenName(user.getScreenName());
        entity.setCreateDateTime(System.currentTimeMillis());
        // The user's digital id string is parsed as a number here and again below, so a
        // non-numeric id throws NumberFormatException.
        entity.setDigitalId(Long.valueOf(user.getDigitalId()));
        entity.setDailyText(message);
        List<ActivityImagesEntity> dailyImages = new ArrayList<ActivityImagesEntity>();
        // images and sizes are parallel arrays; sizes must be at least as long as images.
        for (int i=0; i<images.length; i++) {
        	ActivityImagesEntity daily = new ActivityImagesEntity();
        	daily.setImageUrl(images[i]);
        	daily.setImageSizeString(sizes[i]);
        	dailyImages.add(daily);
        }
        
        entity.setImages(dailyImages);
		
        // The loading dialog is closed here, just before the detail screen opens.
        hideLoading();
        
        AnalyticsTracker.RunningRecordSaveSuccess();
        
        Intent intent = new Intent(ComposeActivity .this, MomentDetailActivity.class);
		
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("ActivityEntity", entity);
		intent.putExtra("DailyId", String.valueOf(id));
	    intent.putExtra("deleteAble", true);
		intent.putExtra("toUserId", Long.parseLong(user.getDigitalId()));
		intent.putExtra("position", 0);
		intent.putExtra("isFavor", false);
		intent.putExtra("isFromSendSuccess", true);
		// The share type and share entity are added only when present, so the detail screen
		// receives them only on the prepareShare path.
		if(shareMedia != null){
			mBundle.putSerializable("intent_diarydetail_share_type", shareMedia);
		}
		if(share != null){
			mBundle.putSerializable("intent_diarydetail_share_entity", share);
		}
		intent.putExtras(mBundle);
		// Started for MOMENT_REQUEST_CODE so that its result reaches onActivityResult, which
		// closes this screen.
		startActivityForResult(intent, MOMENT_REQUEST_CODE);
	}
	
	private void prepareShare(SHARE_MEDIA shareMedia, boolean onlyURL, String activityUrl, String shareImage, 
			String message, final String[] images, final String[] sizes, long id) {
		String content = "";
		// For water type 2 the distance in metres becomes kilometres with two decimals, so 5234.5
		// gives "5.23", and the formatted elapsed time is added; otherwise today's step count is
		// formatted as a whole number.
		if(waterType== 2){
			content+=String.format(getResources().getString(R.string.share_content1), new DecimalFormat("#0.00").format(distance/1000));
			content+=String.format(getResources().getString(R.string.share_content2), TimeUtils.formatElapsedTime(elapsedTime));
		}else{
			long step = RunDataManager.getInstance().getTodaySteps();
			content+=String.format(getResources().getString(R.string.share_content3), new DecimalFormat("#0").format(step));
		}
		
		// onlyURL receives hasImage from share. For QQ both the url and the text are cleared; for
		// other targets the url is replaced by a fixed link.
		if(onlyURL){
			if(shareMedia == SHARE_MEDIA.QQ){
				// QQ去掉后面的链接，不显示
				activityUrl = "";
				content = "";
			} else {
			    activityUrl = "http://www.runapp.example";
			}
		}
		
		SocialShareEntity share = new SocialShareEntity();
		share.setUrl(activityUrl);
    	share.setImageBitMapPath(shareImage);
    	// A non-blank message becomes the title for every target except SINA. A blank message
    	// gives SINA and QQ a blank title and the other targets the run text.
    	if(message != null && ! TextUtils.isEmpty(message) && !TextUtils.isEmpty(message.trim())){   		
    		if(shareMedia != SHARE_MEDIA.SINA){
        		share.setTitle(message);
        	}
    	}else{
    		if(shareMedia == SHARE_MEDIA.SINA || shareMedia == SHARE_MEDIA.QQ){
    			share.setTitle("   ");
    		} else {
    			share.setTitle(content);
    		}
    	}
    	
		// shareMedia is never null here, because share only calls this method with a target set.
		// For SINA the title set above is overwritten with two spaces.
		switch (shareMedia) {
		case WEIXIN:
		case WEIXIN_CIRCLE:
			if(onlyURL){
				share.setContent("");
			}else{
				String realContent = content;
				// "@" characters are removed from the run text used as WEIXIN and WEIXIN_CIRCLE
				// content.
				realContent = realContent.replace("@", "");
				share.setContent(realContent);
			}
			break;
		case SINA:
			share.setContent(String.format("%s", content));
			share.setTitle("  ");
			break;
		case QQ:
			share.setContent(String.format("%s", content));
			break;
		}
		
		openMomentDetail(message, images, sizes, id, shareMedia, share);
	}
	
	@Override
	public void closeActivity() {
		
		AnalyticsTracker.RunningReturnClicked();
		
		// The share data in GalleryManager is reset before leaving; when the recorded track source
		// is 1, MainActivity is started before finishing.
		GalleryManager.getInstance().resetShareData();
		
		int from = TrackDetailSource.getTrackDetailFrom();
		if (from == 1) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		} 
		
		setResult(RESULT_OK);
        finish();
    }
	
	@Override
	protected void onLeftBtnClick() {
		// A second tap while submitting only shows a toast. The send work is posted to the handler
		// rather than run inline, so it runs on a later pass of the main looper, after the dialog
		// call has returned.
		if (submitting) {
			App.Instance().showToast(R.string.tip_wait_share);
		} else {
			submitting = true;
			AnalyticsTracker.RunningShareClicked();
			showLoading();
			handler.sendEmptyMessage(SEND);
		}
	}
	
	@Override
	public void onBackPressed() {
		closeActivity();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pending SEND messages are removed so that none runs after the activity is destroyed.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}
	
	static class ActivityHandler extends Handler {
		
		private WeakReference<ComposeActivity> activityRef;

		public ActivityHandler(ComposeActivity activity) {
			this.activityRef = new WeakReference<ComposeActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ComposeActivity activity = activityRef.get();
			
			// The activity may already have been collected; in that case the message is dropped.
			if (activity == null) {
				return;
			}
			
			super.handleMessage(msg);
			
			switch(msg.what) {
			case SEND: {
				String[] images = activity.imageAdapter.getItems();
				
				// With no images the dialog is hidden, submitting is cleared and a toast is shown,
				// so the user can try again.
				if (images.length < 1) {
					activity.hideLoading();
					activity.submitting = false;
					App.Instance().showToast("请至少选择一张图片");
				} else {
					// The upload counters are reset, and the upload starts from the first image
					// with index 0 and empty lists sized to the image count.
					activity.pendingUpload = false;
					activity.imageIndex = 0;
					activity.uploadImages(images, new ArrayList<String>(images.length), 
							new ArrayList<String>(images.length), images[0], 0);
				}
				
				break;
			}
			}
		}
	}
}
