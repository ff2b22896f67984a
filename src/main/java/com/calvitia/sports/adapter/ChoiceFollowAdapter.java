/*
 * Feeds a list whose optional first row is an auto-scrolling banner carousel and whose other rows
 * each show one post: avatar, name, mood text, date, cover image, like and comment counts, and up
 * to three comments. getCount, getItemViewType and getView each add or remove one slot for the
 * banner row when mBanners is non-empty. getView binds each post row through
 * layoutActivityViewWithActivity and displayComment. setData rebuilds the banner row: it fills
 * mImageViews and mPointViews for BannerPagerAdapter and restarts a Timer whose ticks reach
 * mHandler and advance myViewPager. A like is applied to the entity and the row at once, then
 * rolled back if the request fails.
 */
package com.calvitia.sports.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.UserProfileEntity;
import com.calvitia.sports.activity.DailyMoreActivity;
import com.calvitia.sports.activity.ProfileSherlockActivity;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.domain.activity.ActivityServices;
import com.calvitia.sports.entity.ActivityBannerEntity;
import com.calvitia.sports.entity.ActivityEntity;
import com.calvitia.sports.entity.ActivityImagesEntity;
import com.calvitia.sports.entity.CommentEntity;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.session.PaopaoSession;
import com.calvitia.sports.utils.DateTimeUtils;
import com.calvitia.sports.utils.DisplayOptionGenerator;
import com.calvitia.sports.utils.LogUtils;
import com.calvitia.sports.utils.NetworkUtils;
import com.calvitia.sports.views.CircleImageView;
import com.calvitia.sports.widget.MyViewPager;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChoiceFollowAdapter extends BaseAdapter {


    /**
     * Kept as an Activity rather than a plain Context because detail pages are opened with
     * startActivityForResult, so their results come back to this activity.
     */
    private Activity mContext;
    private List<ActivityEntity> activitys;
    private List<ActivityBannerEntity> mBanners;
    private ProfileUserEntity userProfile;
	private DisplayMetrics dm;
	/**
	 * Timer and task behind the banner auto-advance. initTimer cancels and clears both, and
	 * setTimer creates a fresh pair.
	 */
	private Timer mTimer;
	private TimerTask mTask;
	/**
	 * Banner height in pixels, set by setData from getImgHeight.
	 */
	private int imgHeight;
	private boolean newFansTip;
	private MyViewPager myViewPager;
	/**
	 * Holds one page view per banner; setData rebuilds it on each call, and the pager adapter, the
	 * handler and the page listener all read it.
	 */
	private List<ImageView> mImageViews;
	/**
	 * Holds one indicator dot per banner, added only when there are at least two banners.
	 */
	private List<ImageView> mPointViews;
	/**
	 * Reference banner size. getImgHeight scales the screen width by 346/720 to keep this aspect
	 * ratio.
	 */
	private static final int defaultWidth = 720;
	private static final int defaultHeight = 346;
	
	public List<ActivityBannerEntity> getBanners() {
		return mBanners;
	}

	public void setBanners(List<ActivityBannerEntity> banners) {
		this.mBanners = banners;
	}
	
	public List<ActivityEntity> getActivitys() {
        return activitys;
    }
	
	public void setActivitys(List<ActivityEntity> activitys) {
        this.activitys = activitys;
    }
	
	 /**
	  * Appends in order, creating the list on first use. It does not notify the list view, so
	  * callers must call notifyDataSetChanged themselves. A null argument throws in the loop.
	  */
	 public void addActivitys(List<ActivityEntity> activitys) {
	        if(this.activitys == null) {
	            this.activitys = new ArrayList<ActivityEntity>();
	        }
	        for(ActivityEntity at : activitys) {
	            this.activitys.add(at);
	        }
	 }
	 
	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Activity mContext) {
		this.mContext = mContext;
	}

	public ProfileUserEntity getUserProfile() {
		return userProfile;
	}

	/**
	 * A non-null profile makes getItem treat position 0 as empty and shift every other position
	 * down by one.
	 */
	public void setUserProfile(ProfileUserEntity userProfile) {
		this.userProfile = userProfile;
	}

	/**
	 * Only this constructor creates mImageViews. With the other constructor it stays null until
	 * setData runs, and the handler's null check covers that case.
	 */
	public ChoiceFollowAdapter(Activity ctx){
		this.mContext = ctx;
		mImageViews = new ArrayList<ImageView>();
	}


     public ChoiceFollowAdapter(Activity ctx, ProfileUserEntity user) {
        this.mContext = ctx;
        this.userProfile = user;
 
    }

    /**
     * position indexes the post list directly, not the list row, so when banners are shown it is
     * one less than the row. Out-of-range values are only logged.
     */
    public void removeActivity(int position){
        if(activitys != null){
        	if(position < activitys.size() && position >= 0){
        		activitys.remove(position);
        		notifyDataSetChanged();
        	}
        	else{
        		LogUtils.d("test", "position ====" + position + ", activitys.size() === " + activitys.size());
        	}
        	
        }
    }
    
    /**
     * Keeps at most three comments, newest first: when three or more are stored, the last is
     * dropped before the new one goes in at index 0. Example: [a, b, c] becomes [new, a, b]. The
     * total count is raised separately, so it can exceed the stored list, and displayComment shows
     * its see-all link once the count passes three. position goes through getItem, so its meaning
     * follows the profile offset used there.
     */
    public void addNewCommnet(int position,String comment){
        ActivityEntity entity = this.getItem(position);
        List<CommentEntity> commentList = entity.getComments();

        if (commentList == null)
        {
            commentList = new ArrayList<CommentEntity>();
            entity.Comments = commentList;
        }
        CommentEntity commentEntity = new CommentEntity();
        commentEntity.setComments(comment);
        commentEntity.setScreenName(PaopaoSession.getInstance().getCurrentUser().getScreenName());
        if (commentList.size() > 2)
        {
            commentList.remove(commentList.size() - 1);
        }
        commentList.add(0, commentEntity);

        entity.setCommentsCount(entity.getCommentsCount() + 1);
        notifyDataSetChanged();
    }
    
    
    /**
     * Adds one extra row when banners exist. Examples: 2 banners and 5 posts give 6; 2 banners and
     * no posts give 1; no banners and no posts give 0.
     */
    @Override
    public int getCount() {
        if (activitys == null || activitys.size() == 0 ){
            return (mBanners != null && mBanners.size() != 0 ? 1 : 0);
        }else{
        	return (mBanners != null && mBanners.size() != 0 ? activitys.size() + 1 : activitys.size());
        }
    }

    /**
     * The offset here depends on userProfile, not on banners. With a profile, position 0 yields
     * null and position n yields post n-1; without one, position n yields post n. getView passes
     * an index it has already shifted for banners. A null post list yields null.
     */
    @Override
    public ActivityEntity getItem(int position) {
        ActivityEntity enitty = null;

        if (activitys != null)
        {
            if (getUserProfile() != null)
            {
                if (position != 0)
                {
                    enitty = activitys.get(position - 1);
                }
            }
            else
            {
                enitty = activitys.get(position);
            }
        }
        return enitty;
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }


    /**
     * Sets the cover's minimum height to the screen width less 20dp. Example: a screen 1080px wide
     * at density 3 gives 1080 - 60 = 1020px.
     */
    private ViewHolder createActivityViewHolder(View view, ViewGroup viewGroup){
    	
    	int widht = mContext.getResources().getDisplayMetrics().widthPixels;
        // 20dp 转成像素值
        float scale = mContext.getResources().getDisplayMetrics().density;
        view.findViewById(R.id.iv_cover).setMinimumHeight((int) (widht - 20 * scale));
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }
    
    private ViewHolder2 createProfileViewHolder(View view, ViewGroup viewGroup) {
        ViewHolder2 holder = new ViewHolder2(view);
        return holder;
    }

    /**
     * Every listener is reset on each bind because rows are recycled. Each anonymous listener
     * holds the activity and position of the bind that created it, so an old one left in place
     * would open the wrong post. A null activity or holder returns before any view is touched.
     */
    @SuppressLint("SimpleDateFormat")
    private void layoutActivityViewWithActivity(final ActivityEntity activity, final ViewHolder holder, final int position) {
        
    	if(activity == null || holder == null){
    		return;
    	}
    	String srcPicPath = activity.getAvatarUrl();
        if (!TextUtils.isEmpty(srcPicPath)) {
            ImageLoader.getInstance().displayImage(srcPicPath, holder.mIvAvatar, DisplayOptionGenerator.getDefaultDisplayOption(R.drawable.common_default_userphoto_78));
        } else {
            holder.mIvAvatar.setImageResource(R.drawable.common_default_userphoto_78);
        }
        holder.mTvNickname.setText(activity.getScreenName());
        
        String dailyMood = activity.getDailyText();
        if (!TextUtils.isEmpty(dailyMood)){
            holder.mTvMood.setVisibility(View.VISIBLE);
            holder.mTvMood.setText(dailyMood);
        } else {
            holder.mTvMood.setVisibility(View.GONE);
        }
         
        // Label rule: zero or less shows nothing, 1 to 99 shows the number, and 100 or more shows
        // "99+".
        int zanCount = activity.getZan();
        if(zanCount <= 0){
            holder.mTvFavor.setText("");
        }
        if(zanCount < 100 && zanCount > 0){
            holder.mTvFavor.setText(String.valueOf(activity.getZan()));
        }
        if(zanCount >= 100){
            holder.mTvFavor.setText("99+");
        }
        UserProfileEntity currentUser = PaopaoSession.getInstance().getCurrentUser();
        // Uses the highlighted icon when the current user has already liked the post, and the
        // normal icon otherwise.
        Drawable normalDrawable =null;
        if(activity.isZaned())
        {

            normalDrawable = holder.mTvFavor.getContext().getResources().getDrawable(R.drawable.feed_icon_like_highlight);

        }else{
        	
        	normalDrawable = holder.mTvFavor.getContext().getResources().getDrawable(R.drawable.feed_icon_like_normal);
        	if(currentUser.getDigitalId().longValue() == activity.getDigitalId()){//自己喜欢自己
                
            }
        	
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first or
        // the icon would have zero size.
        normalDrawable.setBounds(0, 0, normalDrawable.getMinimumWidth(), normalDrawable.getMinimumHeight());

        holder.mTvFavor.setCompoundDrawables(normalDrawable, null, null, null);

        // 显示回复内容
        displayComment(holder, activity);
        
        // DateTimeUtils converts the creation time to local time, which is then shown as month-day
        // hour:minute.
        long datetime = DateTimeUtils.convertUTC2local(DateTimeUtils.convertTime(activity.getCreateDateTime()));

        final Date date = new Date(datetime);
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        String result = sdf.format(date);

        holder.mTvDate.setText(result);

        // Uses the image flagged as cover, else the first image. An empty list leaves the cover
        // view as it was.
        ActivityImagesEntity imagesEntity = getConverImages(activity.getImages());
        
        if(imagesEntity != null){
        	LogUtils.d("", "getImageSizeString=" + imagesEntity.getImageSizeString());
        	reSetImageSize(holder.mIvCover,imagesEntity);
        	ImageLoader.getInstance().displayImage(imagesEntity.getImageUrl(), holder.mIvCover, DisplayOptionGenerator.getDefaultDisplayOption(R.color.color_e9e9e9));

        }
        
        // The count badge appears only for two or more images, for example "3 张" for three.
        if(activity.getImages().size() > 1) {
			holder.mPhotoMountLayout.setVisibility(View.VISIBLE);
			holder.mPhotoMountText.setText(activity.getImages().size()+" 张");
		}else {
			holder.mPhotoMountLayout.setVisibility(View.GONE);
		}
        
        holder.mIvAvatar.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public void onClick(View view) {
            	Intent intent = new Intent(mContext, ProfileSherlockActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("UserId", activity.getDigitalId());
                mContext.startActivity(intent);
            }
        });
        
        holder.mRlUserCenter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            	Intent intent = new Intent(mContext, ProfileSherlockActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("UserId", activity.getDigitalId());
                mContext.startActivity(intent);
            }
        });
        
        
        
        holder.mLlMomentBody.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	startActivitySingleDaily(activity, position);
            }
        });

        // Re-enabled on every bind; the request's onFinish also re-enables it.
        holder.mTvFavor.setEnabled(true);
        holder.mRlFavor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Any exception thrown in this handler is logged and shown as a failed like, so it
                // does not leave the click handler.
                try {
                    ActivityEntity tempActivity = activity;
                    UserProfileEntity currentUser = PaopaoSession.getInstance().getCurrentUser();
                    
                    // A like on one's own post is refused with a toast before any state changes.
                    if(currentUser.getDigitalId().longValue() == tempActivity.getDigitalId()){
                    	Toast.makeText(v.getContext(), "你也太自恋了！", Toast.LENGTH_SHORT).show();
    					return;
                    }
                    	
                    // The like is applied optimistically: icon, label and entity change before the
                    // request is sent. onError rolls the entity back and rebinds.
                    if (tempActivity.IsZaned == false) {
                    	// Without a usable network the like is refused before any change is made.
                    	if (NetworkUtils.isNetworkUsable(v.getContext())) {
                    		long did = PaopaoSession.getInstance().currentUser.getDigitalId();
                    		
                    		Drawable favorDrawable = mContext.getResources().getDrawable(R.drawable.feed_icon_like_highlight);
                            favorDrawable.setBounds(0, 0, favorDrawable.getMinimumWidth(), favorDrawable.getMinimumHeight());

                            holder.mTvFavor.setCompoundDrawables(favorDrawable, null, null, null);
                            
                            // The new count is taken from the entity, since the label may show
                            // the capped "99+". An empty label counts as 0.
                            String countStr = holder.mTvFavor.getText().toString();
                            int count;
                            if(countStr.isEmpty()){
                            	count = 0;
                            }else{
                            	count = tempActivity.getZan();
                            	
                            }
     
                            holder.mTvFavor.setText(count + 1 >= 100 ? "99+" : String.valueOf(count + 1));
                            activity.setZan(count+1);
                            tempActivity.setIsZaned(true);
                            // did is the current user's id; the post id and the author's id
                            // identify the target of the like.
                            ActivityServices.postZan(activity.getSId(), did, tempActivity.getDigitalId(), new PaopaoResponseHandler(){
                            	
                            	TextView tv = holder.mTvFavor;
                                @Override
                                public void onSuccess(BaseResponseInfo response) {
                                    // A non-zero response code is handled like an error and rolls
                                    // the optimistic change back.
                                    if(response.getCode() != 0)
                                    {
                                        onError(response);
                                    }
                                }
                                @Override
                                public void onError(BaseResponseInfo result) {
                                    Toast.makeText(mContext, "点赞失败，请稍后再试", Toast.LENGTH_SHORT).show();
                                    // The rollback works on the entity and rebinds the list, since
                                    // the row may show another entry by now.
                                    activity.setZan(activity.getZan() - 1);
                                    activity.setIsZaned(false);
                                    notifyDataSetChanged();
                                    
                                }

                                // Runs after either success or error and re-enables the like
                                // label.
                                @Override
                                public void onFinish(){
                                	holder.mTvFavor.setEnabled(true);
                                }
                            });
                         
                        } else {
                            Toast.makeText(v.getContext(), "当前网络无法连接，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        //已经点赞过
                        Toast.makeText(v.getContext(), "您已经赞过了哦", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    Log.e("FAVOR_ERROR", "favor error", ex);
                    Toast.makeText(v.getContext(), "点赞失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.mRlComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivitySingleDaily(activity, position);
            }
        });
        
        
    }
    
    /**
     * position is the post-list index from getView, with the banner row already removed, and it is
     * used to read the post directly from activitys. The detail page receives that post
     * serialized, plus its id, an owner flag, the author id, the position and the liked state.
     * Request code 0 routes its result to mContext's onActivityResult.
     */
    private void startActivitySingleDaily(ActivityEntity activity, final int position) {
    	
        Intent intent = new Intent(mContext, DailyMoreActivity.class);
        Bundle data = new Bundle();
        LogUtils.d("test","activitys.get(position) == null ? " +  activitys.get(position)+ "," + " getItem == nul ? " + getItem(position) );
        data.putSerializable("ActivityEntity", activitys.get(position));
        data.putBoolean("isBanner", false);
        intent.putExtra("DailyId", String.valueOf(activity.getSId()));
        intent.putExtra("deleteAble", PaopaoSession.getInstance().getCurrentUser().getDigitalId().longValue() == activity.getDigitalId());
        intent.putExtra("toUserId", activity.getDigitalId());
        intent.putExtra("position", position);
        intent.putExtra("isFavor",activity.isZaned());
        intent.putExtras(data);
        mContext.startActivityForResult(intent,0);
        
	}
    /**
     * Sizes the view to the full screen width and to the image's aspect ratio, parsed from a
     * string of the form {width,height}. Example: "{640,480}" on a 1080px screen gives a height of
     * 1080*480/640 = 810. The product is taken before dividing to keep integer precision. A
     * missing part, a non-number or a zero width throws and is caught, leaving the layout
     * unchanged. An empty string skips resizing.
     */
    private void reSetImageSize(View view ,ActivityImagesEntity imagesEntity){
    	int screenHeight = 0;
		if(!TextUtils.isEmpty(imagesEntity.getImageSizeString())){
			try{
				String imageSizeString = imagesEntity.getImageSizeString().replace("{", "").replace("}", "");
				String[] widhtHeightInt = imageSizeString.split(",");
				int width = Integer.parseInt(widhtHeightInt[0].trim());
				int height = Integer.parseInt(widhtHeightInt[1].trim());
				int screenWidht = mContext.getResources().getDisplayMetrics().widthPixels;	
				screenHeight = (screenWidht * height / width);
				ViewGroup.LayoutParams params = view.getLayoutParams();
				params.height = screenHeight;
				params.width = screenWidht;
				view.setLayoutParams(params);
			}catch(Exception e){
				e.printStackTrace();
			}
		}	
    }
    
    /**
     * Type 0 is the banner row, which appears only at position 0 and only when banners exist.
     * Every other position is a post row of type 1.
     */
    @Override
    public int getItemViewType(int position) {
        if(position == 0){
        	if(mBanners == null || mBanners.size() == 0){
        		System.out.println("getItemViewType::" + position + " is 1");
        		return 1;
        	}else{
        		System.out.println("getItemViewType::" + position + " is 0");

        		return 0;
        	}
        }
        System.out.println("getItemViewType::" + position + " is 1");

        return 1;

    }


    /**
     * The count must cover both types, 0 and 1, so the list recycles each kind of row only into
     * rows of the same kind.
     */
    @Override
    public int getViewTypeCount() {
    	System.out.println("getViewTypeCount");
        return 2;
    }
    public void setNewFansTip(boolean isTip)
    {
        newFansTip = isTip;
    }
    /**
     * Keys for View.setTag(int, Object); they are resource ids, which that method requires.
     */
    private final int ActivityKey = R.id.activity;
    private final int ProfileKey = R.id.profile;

    @SuppressWarnings({"unchecked", "rawtypes"})
    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) 
    {
    	
    	// The banner row ignores convertView and is inflated fresh each time; setData then
    	// rebuilds its pages and dots and restarts the timer. myViewPager is assigned before
    	// setData, which reads it, and afterwards it points at this newest pager.
    	int viewType = getItemViewType(position);
    	if(viewType == 0){
    		convertView=((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.test_view, null, true);
    		myViewPager = (MyViewPager) convertView.findViewById(R.id.choice_follow_viewpager);
    		myViewPager.setHandler(mHandler);
    		LinearLayout mPointLayout = (LinearLayout) convertView.findViewById(R.id.point_layout);
    		setData(mPointLayout);
    	}
    	else if(1 == viewType){
    		// Post rows reuse the holder stored under ActivityKey on a recycled view, or else
    		// inflate a new view and tag it with a new holder.
    		ViewHolder holder = null;
    		if (convertView != null) {
                holder = (ViewHolder)convertView.getTag(ActivityKey);
            } else {
                convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_activity_list_item, null, true);
                holder = createActivityViewHolder(convertView, viewGroup);
                convertView.setTag(ActivityKey, holder);
            }

            // The row index skips the banner row when banners exist. It is used both for the
            // entity lookup and as the row index forwarded to the click handlers.
            final int index = (mBanners != null && mBanners.size() != 0) ? position - 1 : position;
            final ActivityEntity temp = getItem(index);
            
            layoutActivityViewWithActivity(temp, holder, index);
    	}
        return convertView;
    }
    
    /**
     * view is the dot container. initTimer runs first so the previous timer is cancelled before
     * setTimer starts a new one; otherwise each rebuild would add another timer advancing the
     * pager. This method requires mBanners to be non-empty, which the type-0 path guarantees.
     */
    private void setData(View view){
    	
    	initTimer();
		imgHeight = getImgHeight();
		RelativeLayout.LayoutParams mViewPagerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,imgHeight);
		myViewPager.setLayoutParams(mViewPagerParams);
		LogUtils.d("test", " banner.size == " + mBanners.size());
		mImageViews = new ArrayList<ImageView>();
 		mPointViews = new ArrayList<ImageView>();
 		// One page view is added per banner, showing its cover image when it has one, so page
 		// indexes match banner indexes.
 		for(int i = 0;i < mBanners.size();i++){
			LogUtils.d("test", "i =" + i);
			ImageView mImageView = new ImageView(mContext);
			ViewGroup.LayoutParams mImgViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,imgHeight);
			mImageView.setLayoutParams(mImgViewParams);
			List<ActivityImagesEntity> mImages = mBanners.get(i).getImages();
			for(int j = 0;j<mImages.size();j++){
				LogUtils.d("test", "j =" + j);
				// Every image flagged as cover is loaded into this page's view, and a banner with
				// no flagged image leaves the page blank.
				if(mImages.get(j).isIsCover()){
					ImageLoader.getInstance().displayImage(mImages.get(j).getImageUrl(), mImageView,DisplayOptionGenerator.getDefaultDisplayOption(R.color.color_787878));
				}
			}
			mImageViews.add(mImageView);
	        
			// Dots are added only for two or more banners, so a single banner shows none and the
			// page listener's size check skips highlighting.
			if(1 < mBanners.size()){
				ImageView pointImg = new ImageView(mContext);
	 			LinearLayout.LayoutParams mPointImgParams = new LinearLayout.LayoutParams(15,15);
	 			mPointImgParams.setMargins(8,0,8,0);
	 			pointImg.setLayoutParams(mPointImgParams);
	 			pointImg.setImageResource(R.drawable.next_page_normal);
	 			mPointViews.add(pointImg);
	 			((LinearLayout) view).addView(pointImg);
			}
			
		}
 		myViewPager.setAdapter(new BannerPagerAdapter());
 		myViewPager.setOnPageChangeListener(new myPageChangeListener());
 		
 		LogUtils.d("test", "3 mImageViews.size == " + mImageViews.size());
 		setTimer();
 	}
    
    
    /**
     * Its pages are the ImageViews prepared by setData. Each view serves as its own key object,
     * which is why isViewFromObject compares by identity.
     */
    class BannerPagerAdapter extends PagerAdapter {

    	
    	@Override
    	public int getCount() {
    		return mImageViews.size();
    	}

    	@Override
    	public boolean isViewFromObject(View arg0, Object arg1) {
    		return arg0 == arg1;
    	}

    	/**
    	 * A view can have only one parent, so the page is removed from any earlier parent before
    	 * being added. Because position is below the page count, position % size equals position,
    	 * and index picks the matching banner. The banner must be Serializable for the cast to
    	 * succeed.
    	 */
    	@Override
    	public Object instantiateItem(View container, final int position) {
    		int num = position;
    		LogUtils.d("test", "num +++" + num);
    		View view = mImageViews.get(num);
    		final int index = num;
    		view.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				
    				Intent intent = new Intent(mContext, DailyMoreActivity.class);
    				intent.putExtra("position", position % mImageViews.size());
    				Bundle data = new Bundle();
    				data.putSerializable("banner", (Serializable) mBanners.get(index));
    				data.putBoolean("isBanner", true);
    				intent.putExtras(data);
    				mContext.startActivityForResult(intent,0);
    			}
    		});

    		ViewGroup t = (ViewGroup)view.getParent();
    		if(t!=null){
    			t.removeView(view);
    		} 
    		((ViewPager)container).addView(view);
    		return mImageViews.get(position);
    	}

    	/**
    	 * Removes the page's view so the pager can add it again later through instantiateItem.
    	 */
    	@Override
    	public void destroyItem(View container, int position, Object object) {
    		LogUtils.d("test", "5 mImageViews.size == " + mImageViews.size());
    		((ViewPager) container).removeView(mImageViews.get(position));
    	}
    }
    
    /**
     * Example: a screen 1080px wide gives 1080*346/720 = 519px.
     */
    private int getImgHeight() {
		
    	int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
    	int height = (screenWidth * defaultHeight / defaultWidth);
    	return height;
	}
    
    /**
     * Ticks first after 4 seconds, then every 4 seconds. The task runs on the Timer's own thread,
     * so it only posts message 1, and mHandler moves the pager on its Looper's thread. This method
     * does not cancel an earlier timer; setData calls initTimer first.
     */
    public void setTimer(){
    	mTimer = new Timer();
		mTask = new TimerTask() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 1;
				mHandler.sendMessage(msg);
			}
		};
		if(mTimer != null && mTask != null){
			mTimer.schedule(mTask, 4000,4000);
		}
    }
    
    
    /**
     * Cancels the timer and drops both references. With no timer it does nothing, so it may be
     * called repeatedly.
     */
    public void initTimer(){
    	if(mTimer != null){
			mTimer.cancel();
			mTimer = null;
			
		}
		if(mTask != null ){
			mTask = null;
		}
    }
	/**
	 * num counts auto-advance ticks and is only logged. currentPosition is the page last reported
	 * by onPageScrolled, and the next advance starts from it.
	 */
	private int num = 0;
	private int currentPosition =0;
	
    @SuppressWarnings("unused")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);
			if (1 == msg.what) {		
				if (mImageViews == null || mImageViews.size() == 0) {
					LogUtils.d("test", "no img!");
					return;
				}
				
				num++;
				myViewPager.setCurrentItem((currentPosition +1) % mImageViews.size(), true);	
				LogUtils.d("test", "num == " + num);				
			} else if (MyViewPager.MSG_STOP_TIMER == msg.what){
				initTimer();
			} else if (MyViewPager.MSG_START_TIMER == msg.what){
				setTimer();
			}

 		}
    };

	/**
	 * onPageScrolled reports the left-hand page while scrolling, so the active dot and
	 * currentPosition follow it. With fewer than two dots, currentPosition stays 0.
	 */
	class myPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
				LogUtils.d("test", "num ++ position =" + position);
			    if (mPointViews.size() > 1) {
			    	for (int i = 0; i < mPointViews.size(); i++) {
			         if (i == position) {
			        	 currentPosition = position;
			             mPointViews.get(i).setImageResource(R.drawable.next_page_actival);           
			         } else {
			             mPointViews.get(i).setImageResource(R.drawable.next_page_normal);                    
			         	 }
			    	}
			    }
			
		}

		@Override
		public void onPageSelected(int arg0) {
			
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
		
	}
    
    
    /**
     * When the post has comments, this shows up to three name and content rows and the count
     * label, using the same 1–99 and "99+" rule as likes. The see-all link appears only above
     * three comments. All rows are hidden first and then shown one per index, so a recycled row
     * keeps no extra rows. Example: a count of 5 shows the link, the label "5" and rows 0 to 2.
     */
    private void displayComment(ViewHolder holder, final ActivityEntity activity){
        if(activity.CommentsCount > 0)
        {
            if (activity.getCommentsCount() > 3) {
                holder.mTvSeeAllComment.setVisibility(View.VISIBLE);
                holder.mTvSeeAllComment.setText(String.format(mContext.getResources().getString(R.string.see_all_comments), activity.CommentsCount));
            } else {
                holder.mTvSeeAllComment.setVisibility(View.GONE);
            }
            // Inside this branch the count is positive, so only the last two checks can apply.
            if(activity.CommentsCount <= 0){
                holder.mTvComment.setText("");
            }
            if(activity.CommentsCount < 100 && activity.CommentsCount > 0){
                holder.mTvComment.setText(String.valueOf(activity.getCommentsCount()));
            }
            if(activity.CommentsCount >= 100){
                holder.mTvComment.setText("99+");
            }
            holder.mIvCommentIcon1.setVisibility(View.GONE);
            holder.mIvCommentIcon2.setVisibility(View.GONE);
            holder.mIvCommentIcon3.setVisibility(View.GONE);

            holder.mTvCommentUser1.setVisibility(View.GONE);
            holder.mTvCommentUser2.setVisibility(View.GONE);
            holder.mTvCommentUser3.setVisibility(View.GONE);

            holder.mTvCommentContent1.setVisibility(View.GONE);
            holder.mTvCommentContent2.setVisibility(View.GONE);
            holder.mTvCommentContent3.setVisibility(View.GONE);

            // The loop runs CommentsCount times, but only indexes 0 to 2 do anything. Each of
            // those reads activity.Comments at its own index, so the stored list must hold at
            // least min(count, 3) entries.
            for (int j = 0; j < activity.CommentsCount; j++)
            {
                switch (j)
                {
                    case 0:
                        holder.mIvCommentIcon1.setVisibility(View.VISIBLE);

                        holder.mTvCommentUser1.setVisibility(View.VISIBLE);
                        holder.mTvCommentContent1.setVisibility(View.VISIBLE);
                        holder.mTvCommentUser1.setText(activity.Comments.get(0).ScreenName + ":");
                        holder.mTvCommentContent1.setText(activity.Comments.get(0).getComments());
                        holder.mTvCommentUser1.setOnClickListener(new View.OnClickListener() {

                            @SuppressWarnings({"unchecked", "rawtypes"})
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, ProfileSherlockActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("UserId", activity.Comments.get(0).DigitalId);
                                mContext.startActivity(intent);
                            }
                        });
                        break;
                    case 1:
                        // Icons 2 and 3 become INVISIBLE, which keeps their space without showing
                        // them, while icon 1 is set VISIBLE.
                        holder.mIvCommentIcon2.setVisibility(View.INVISIBLE);

                        holder.mTvCommentUser2.setVisibility(View.VISIBLE);
                        holder.mTvCommentContent2.setVisibility(View.VISIBLE);
                        holder.mTvCommentUser2.setText(activity.Comments.get(1).ScreenName + ":");
                        holder.mTvCommentContent2.setText(activity.Comments.get(1).getComments());
                        holder.mTvCommentUser2.setOnClickListener(new View.OnClickListener() {

                            @SuppressWarnings({"unchecked", "rawtypes"})
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, ProfileSherlockActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("UserId", activity.Comments.get(1).DigitalId);
                                mContext.startActivity(intent);
                            }
                        });
                        break;
                    case 2:
                        holder.mIvCommentIcon3.setVisibility(View.INVISIBLE);

                        holder.mTvCommentUser3.setVisibility(View.VISIBLE);
                        holder.mTvCommentContent3.setVisibility(View.VISIBLE);
                        holder.mTvCommentUser3.setText(activity.Comments.get(2).ScreenName + ":");
                        holder.mTvCommentContent3.setText(activity.Comments.get(2).getComments());
                        holder.mTvCommentUser3.setOnClickListener(new View.OnClickListener() {

                            @SuppressWarnings({"unchecked", "rawtypes"})
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, ProfileSherlockActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("UserId", activity.Comments.get(2).DigitalId);
                                mContext.startActivity(intent);
                            }
                        });
                        break;
                }
            }
        }else {
            // With no comments, this clears the label and hides every comment view so a recycled
            // row shows none.
            holder.mTvComment.setText("");
            holder.mIvCommentIcon1.setVisibility(View.GONE);
            holder.mIvCommentIcon2.setVisibility(View.GONE);
            holder.mIvCommentIcon3.setVisibility(View.GONE);

            holder.mTvSeeAllComment.setVisibility(View.GONE);

            holder.mTvCommentUser1.setVisibility(View.GONE);
            holder.mTvCommentUser2.setVisibility(View.GONE);
            holder.mTvCommentUser3.setVisibility(View.GONE);

            holder.mTvCommentContent1.setVisibility(View.GONE);
            holder.mTvCommentContent2.setVisibility(View.GONE);
            holder.mTvCommentContent3.setVisibility(View.GONE);
        }
    }
    
    /**
     * Returns the first image flagged as cover, else the first image, else null for an empty list.
     * Examples: [a, b(cover), c] gives b; [a, b] gives a.
     */
    public ActivityImagesEntity getConverImages(List<ActivityImagesEntity> images){
    	ActivityImagesEntity  conver = null;
		for(int i=0 ; i< images.size(); i++ ){
			conver = images.get(i);
			if(conver.isIsCover()){
				return conver;
			}
		}
		if(images.size()>0){
			conver = images.get(0);
		}
		return conver;
    }
   
    
  /**
   * Holds the views of one post row. ButterKnife.inject fills the annotated fields in the
   * constructor, so each id must exist in the row layout.
   */
  static class ViewHolder {
        @InjectView(R.id.rl_user_center)
        RelativeLayout mRlUserCenter;

        @InjectView(R.id.iv_avatar)
        CircleImageView mIvAvatar;

        @InjectView(R.id.tv_nickname)
        TextView mTvNickname;

        @InjectView(R.id.tv_date)
        TextView mTvDate;

        @InjectView(R.id.ll_moment_body)
        LinearLayout mLlMomentBody;

        @InjectView(R.id.ib_favor)
        TextView mTvFavor;

        @InjectView(R.id.ib_comment)
        TextView mTvComment;
        @InjectView(R.id.iv_cover)
        ImageView mIvCover;


        @InjectView(R.id.rl_favor)
        RelativeLayout mRlFavor;

        @InjectView(R.id.rl_common)
        RelativeLayout mRlComment;

        @InjectView(R.id.tv_mood)
        TextView mTvMood;

        @InjectView(R.id.tv_see_all_comment)
        TextView mTvSeeAllComment;

        @InjectView(R.id.tv_comment_user1)
        TextView mTvCommentUser1;

        @InjectView(R.id.tv_comment_user2)
        TextView mTvCommentUser2;

        @InjectView(R.id.tv_comment_user3)
        TextView mTvCommentUser3;

        @InjectView(R.id.tv_comment_content1)
        TextView mTvCommentContent1;

        @InjectView(R.id.tv_comment_content2)
        TextView mTvCommentContent2;

        @InjectView(R.id.tv_comment_content3)
        TextView mTvCommentContent3;
		@InjectView(R.id.iv_comment_icon1)
		ImageView mIvCommentIcon1;
		@InjectView(R.id.iv_comment_icon2)
		ImageView mIvCommentIcon2;
		@InjectView(R.id.iv_comment_icon3)
		ImageView mIvCommentIcon3;
		@InjectView (R.id.photo_mount)
		TextView mPhotoMountText;
		@InjectView (R.id.photo_mount_layout)
		LinearLayout mPhotoMountLayout;
		
		
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
    
    /**
     * Holder for a layout that contains the banner pager; its constructor binds mViewPager the
     * same way.
     */
    class ViewHolder2 {
    	@InjectView(R.id.choice_follow_viewpager)
    	ViewPager mViewPager;
        ViewHolder2(View view) {
            ButterKnife.inject(this, view);
        }
    }
    
    
    View.OnClickListener mGoToUserprofileListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };


}
