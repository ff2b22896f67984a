/*
 * Screen shown after a daily post has been sent. onCreate copies the post details from the intent
 * extras into fields, and the click handlers read those fields later. Check-out builds an
 * ActivityEntity from the current user and the stored image arrays and opens DailyMoreActivity for
 * a result. A result code of 15 then closes this screen. Each share button builds a text from the
 * distance and a link, picks a title and content for its network, hands them to ShareController
 * and logs an analytics event.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.calvitia.sports.R;
import com.calvitia.sports.UserProfileEntity;
import com.calvitia.sports.entity.ActivityEntity;
import com.calvitia.sports.entity.ActivityImagesEntity;
import com.calvitia.sports.entity.SocialShareEntity;
import com.calvitia.sports.session.PaopaoSession;
import com.calvitia.sports.utils.EasySharedPreference;
import com.calvitia.sports.utils.ShareController;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SendDailyResultActivity extends BaseSherlockActivity {

	@InjectView(R.id.btn_check_out)
	TextView mBtnCheckOut;
	
	
	@InjectView(R.id.ll_share_circle)
	LinearLayout mLlShareCircle;
	@InjectView(R.id.ll_share_wx)
	LinearLayout mLlShareWx;
	@InjectView(R.id.ll_share_wb)
	LinearLayout mLlShareWb;
	@InjectView(R.id.ll_share_qzone)
	LinearLayout mLlShareQzone;

	
	/**
	 * When true, the share uses the fixed link instead of serverUrl and sends empty content to
	 * WeChat.
	 */
	private boolean singlePhoto = false;
	private String serverUrl;
	private String[] serverImageUrls;
	private String[] serverImageSizes;
	private long sid;
	private String waterMarkPath;
	/**
	 * Divided by 1000 and shown with two decimals in the share text.
	 */
	private float distance;
	private String story;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_daily_result);
		ButterKnife.inject(this);
		getSupportActionBar().setTitle("关闭");
		// With no extras every field keeps its default: null strings and arrays, false, and 0 for
		// distance and sid.
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			singlePhoto = bundle.getBoolean("singlePhoto", false);
			serverUrl = bundle.getString("serverUrl");
			waterMarkPath = bundle.getString("waterMarkPath");
			distance = bundle.getFloat("distance");
			story = bundle.getString("story");
			serverImageUrls = bundle.getStringArray("serverImageUrls");
			serverImageSizes = bundle.getStringArray("serverImageSizes");
			sid = bundle.getLong("sid");
		}
        // commit writes the flag synchronously before onCreate returns.
        EasySharedPreference.getEditorInstance(this).putBoolean("needFinish", true).commit();
	}

	@OnClick(R.id.btn_check_out)
	void clickCheckOut() {
		UserProfileEntity person = PaopaoSession.getInstance().getCurrentUser();
		ActivityEntity entity = new ActivityEntity();
		entity.setAvatarUrl(person.getAvatarUrl());
		entity.setScreenName(person.getScreenName());
		long currentTime = System.currentTimeMillis();
		entity.setCreateDateTime(currentTime);
		entity.setDigitalId(person.getDigitalId());
		entity.setDailyText(story);
		List<ActivityImagesEntity> images = new ArrayList<ActivityImagesEntity>();
		// URLs and sizes are paired by index, so serverImageSizes must be at least as long as
		// serverImageUrls. Extra size entries are ignored.
		for(int i = 0; i < serverImageUrls.length; i++){
			ActivityImagesEntity e = new ActivityImagesEntity();
			e.setImageUrl(serverImageUrls[i]);
			e.setImageSizeString(serverImageSizes[i]);
			images.add(e);
		}
		entity.setImages(images);
		Intent intent = new Intent(this, DailyMoreActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("ActivityEntity", entity);
		bundle.putBoolean("isBanner", false);
		// The post id is passed as text, for example sid 42 becomes "42".
		intent.putExtra("DailyId", String.valueOf(sid));
		intent.putExtra("deleteAble", true);
		intent.putExtra("toUserId", person.getDigitalId());
		intent.putExtra("position", 0);
		intent.putExtra("isFavor", false);
		intent.putExtra("isFromSendSuccess", true);
		intent.putExtras(bundle);
		// Request code 0 is not checked in onActivityResult, which looks only at the result code.
		startActivityForResult(intent, 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code other than 15, including a cancel, leaves this screen open.
		if(15 == resultCode) {
			finish();
		}
	}
	
    @OnClick(R.id.ll_share_wx)
    void clickShareWX() {
    	// The analytics event is logged once doShareSinglePhoto returns, whatever the share's
    	// outcome.
    	doShareSinglePhoto(SHARE_MEDIA.WEIXIN);
    	MobclickAgent.onEvent(getApplicationContext(), "send_daily_success_share_wx");
    }
    
    @OnClick(R.id.ll_share_circle)
    void clickShareCircle() {
    	doShareSinglePhoto(SHARE_MEDIA.WEIXIN_CIRCLE);
    	MobclickAgent.onEvent(getApplicationContext(), "send_daily_success_share_circle");
    }
    
    @OnClick(R.id.ll_share_wb)
    void clickShareWB() {
    	doShareSinglePhoto(SHARE_MEDIA.SINA);
    	MobclickAgent.onEvent(getApplicationContext(), "send_daily_success_share_weibo");
    }
    
    @OnClick(R.id.ll_share_qzone)
    void clickShareQzone() {
    	doShareSinglePhoto(SHARE_MEDIA.QZONE);
    	MobclickAgent.onEvent(getApplicationContext(), "send_daily_success_share_qzone");
    }
    
    private void doShareSinglePhoto(SHARE_MEDIA shareMedia){
    	// Kept only for single-photo posts. Otherwise serverUrl replaces it, even when serverUrl
    	// is null.
    	String serviceUrl = "http://www.runshare.example";
    	if(!singlePhoto) {
    		serviceUrl = serverUrl;
    	}
    	// For example, a distance of 5234.5 becomes 5.2345 and is formatted as "5.23", while 800
    	// becomes "0.80" because of the leading "#0". The result is placed into the share_content
    	// resource pattern, and the link is appended after it.
    	String shareContent = String.format(getResources().getString(R.string.share_content), new DecimalFormat("#0.00").format((distance / 1000)));
    	shareContent += serviceUrl;
		SocialShareEntity entity = new SocialShareEntity();
		// BitmapFactory.decodeFile returns null when the path is null or the file cannot be
		// decoded, so the entity may carry no image.
		entity.setImageBitMap(BitmapFactory.decodeFile(waterMarkPath));
		// The title is the story when one was entered, otherwise the generated distance text.
		if(TextUtils.isEmpty(story)) {
			entity.setTitle(shareContent);
		} else {
			entity.setTitle(story);
		}
		// Only these four networks get content, and any other SHARE_MEDIA value leaves the content
		// unset.
		switch(shareMedia){
			case SINA:
				if(TextUtils.isEmpty(story)){
					entity.setContent(shareContent);	
				} else {
					// Weibo with a story gets the story, the fixed mention and the link, all
					// joined by spaces.
					entity.setContent(story + " @示例跑团 " + serviceUrl);
				}
				break;
			case WEIXIN:
			case WEIXIN_CIRCLE:
                // A single-photo WeChat share sends no text. Otherwise every '@' is removed from
                // the distance text.
                if(singlePhoto){
                    entity.setContent("");
                }else{
                    entity.setContent(shareContent.replace("@", ""));
                }
				break;
			case QZONE:
				if(TextUtils.isEmpty(story)){
					entity.setContent(shareContent);
				} else {
					// QZone with a story gets only the story, without the link.
					entity.setContent(story);
				}
				break;
		}
	
		ShareController controller = ShareController.getInstance(this);
		controller.doShare(shareMedia, entity, new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA media, int statusCode, SocializeEntity socializeEntity) {
				// Only status 200 shows a toast, and every other status ends silently.
				if(statusCode == 200) {
					Toast.makeText(getApplicationContext(),
							"分享成功", Toast.LENGTH_LONG).show();
				}
			}
			
		});	
    }
}
