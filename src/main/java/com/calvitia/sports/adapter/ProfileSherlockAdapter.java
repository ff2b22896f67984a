/*
 * Backs a list showing a user's posted activities as a grid of three cover pictures per row,
 * optionally topped by a profile header row. When userProfile is set, row 0 is the header (view
 * type 0, ViewHolder2, filled by initialUserProfile) and later rows show activities index*3 to
 * index*3+2 with index = position - 1; without a profile the grid starts at row 0. Tapping a
 * picture opens DailyMoreActivity for result through ItemClick, and header taps open follower
 * lists or call RankCallBack. setActivitys, addActivitys and setNewFansTip do not notify, while
 * removeActivity and addNewCommnet do.
 */
package com.calvitia.sports.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.DailyMoreActivity;
import com.calvitia.sports.activity.UserListActivity;
import com.calvitia.sports.entity.ActivityEntity;
import com.calvitia.sports.entity.ActivityImagesEntity;
import com.calvitia.sports.entity.CommentEntity;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.session.PaopaoSession;
import com.calvitia.sports.utils.DisplayOptionGenerator;
import com.calvitia.sports.utils.LogUtils;
import com.calvitia.sports.utils.TextViewUtils;
import com.calvitia.sports.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ProfileSherlockAdapter extends BaseAdapter{
	
	/**
	 * An Activity rather than a plain Context, because startActivityForResult is called on it.
	 */
	private Activity mContext;
	private List<ActivityEntity> activitys;
	private ProfileUserEntity userProfile;
	private RankCallBack mCallBack;
	private int screenWidth;
	/**
	 * Side in px of each square grid picture, set only by the two-argument constructor.
	 */
	private int imgHeight;
	/**
	 * Whether the header shows the new-fans badge; the fans tap clears it.
	 */
	private boolean newFansTip;
	
	/**
	 * Leaves userProfile null, so the list has no header row.
	 */
	public ProfileSherlockAdapter(Activity ctx) {
		mContext = ctx;
	}
	
	public ProfileSherlockAdapter(Activity ctx, ProfileUserEntity user) {
		mContext = ctx;
		userProfile = user;
		screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
		// Three pictures share the width minus 8dp, the sum of the margins set in getView: 2dp
		// right of the first, 2dp on each side of the second, 2dp left of the third. On a 1080 px
		// screen where 8dp is 24 px this gives (1080 - 24) / 3 = 352 px.
		imgHeight = (screenWidth - Utils.dip2px(mContext, 8)) / 3;
		LogUtils.d("test", " Utils.dip2px(mContext, 8) == " + Utils.dip2px(mContext, 8));
	}

	public List<ActivityEntity> getActivitys() {
		return activitys;
	}

	public void setActivitys(List<ActivityEntity> activitys) {
		this.activitys = activitys;
	}
	
	/**
	 * Appends in order and creates the list on first use; a null argument throws, and the list is
	 * not refreshed here.
	 */
	public void addActivitys(List<ActivityEntity> activitys){
		if(this.activitys == null){
			this.activitys = new ArrayList<ActivityEntity>();
		}
		for(ActivityEntity entity : activitys){
			this.activitys.add(entity);
		}
	}

	public ProfileUserEntity getUserProfile() {
		return userProfile;
	}
	
	public void setUserProfile(ProfileUserEntity userProfile) {
		this.userProfile = userProfile;
	}

	/**
	 * position indexes activitys directly, not a list row, and must be in range.
	 */
	public void removeActivity(int position){
		if(activitys != null){
			activitys.remove(position);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Puts the new comment first in the entity's preview list, attributed to the session's current
	 * user, and raises the comment count by one.
	 */
	public void addNewCommnet(int position, String commentString) {
		
		LogUtils.d("", "position = " + position);
		ActivityEntity entity = getItem(position);
		List<CommentEntity> commentList = entity.getComments();
		if (null == commentList) {
			commentList = new ArrayList<CommentEntity>();
			entity.setComments(commentList);
		}
		CommentEntity commentEntity = new CommentEntity();
		commentEntity.setComments(commentString);
		commentEntity.setScreenName(PaopaoSession.getInstance().getCurrentUser().getScreenName());
		
		// With more than two previews the last is dropped first, so three stay three: [a, b, c]
		// becomes [new, a, b].
		if (commentList.size() > 2) {
			commentList.remove(commentList.size() - 1);
		}
		commentList.add(0, commentEntity);
		entity.setCommentsCount(entity.getCommentsCount() + 1);
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		int count = 0;
		// Rows are the activity count divided by three and rounded up, plus the header when a
		// profile is set; a profile with no activities shows only the header. E.g. 7 activities
		// with a profile: 7 / 3 = 2, the remainder makes 3, the header makes 4.
		if(userProfile == null){
			if(activitys != null && activitys.size() > 0){
				if(activitys.size() % 3 == 0){
					count = activitys.size() / 3;
				}else{
					count = activitys.size() / 3 + 1;
				}
			}
		}else{
			if(activitys != null && activitys.size() > 0){
				if(activitys.size() % 3 == 0){
					count = activitys.size() / 3;
				}else{
					count = activitys.size() / 3 + 1;
				}
				count++;
			}else{
				count = 1;
			}
		}
		
		return count;
	}

	@Override
	public ActivityEntity getItem(int position) {
		if(activitys == null){
			return null;
		}
		if(getUserProfile() != null){
			if (position == 0) {
				return activitys.get(0);
			} else {
				return activitys.get(position - 1);
			}
		}else{
			return activitys.get(position);
		}
		
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private ViewHolder createActivityViewHolder(View convertView, ViewGroup parent){
		return new ViewHolder(convertView);
	}

	private ViewHolder2 createProfileViewHolder(View convertView, ViewGroup parent){
		return new ViewHolder2(convertView);
	}
	
	/**
	 * Picks the first picture flagged as cover, else the first picture, else null for an empty
	 * list; the list itself must not be null.
	 */
	public ActivityImagesEntity getConverImages(List<ActivityImagesEntity> images) {
		ActivityImagesEntity entity = null;
		for (int i = 0; i < images.size(); i++) {
			entity = images.get(i);
			if (entity.isIsCover()) {
				return entity;
			}
		}
		// Reached only when no picture is a cover; entity then holds the last element, so it is
		// reset to the first.
		if(images.size() > 0){
			entity = images.get(0);
		}
		return entity;
	}

	/**
	 * Starts the detail screen with request code 0, so the result comes back to the host
	 * Activity's onActivityResult. deleteAble is true only when the session user's id equals the
	 * activity owner's, and position travels as the index in activitys.
	 */
	private void startActivitySingleDaily(ActivityEntity model, int position) {
		Intent item_intent = new Intent(mContext, DailyMoreActivity.class);
		Bundle bd = new Bundle();
		bd.putSerializable("ActivityEntity", activitys.get(position));
		bd.putBoolean("isBanner", false);
		item_intent.putExtra("DailyId", String.valueOf(model.getSId()));
		item_intent.putExtra("deleteAble", PaopaoSession.getInstance().getCurrentUser().getDigitalId().longValue() == model.getDigitalId());
		item_intent.putExtra("toUserId", model.getDigitalId());
		item_intent.putExtra("position", position);
		item_intent.putExtra("isFavor", model.isZaned());
		item_intent.putExtras(bd);
		mContext.startActivityForResult(item_intent, 0);
	}

	/**
	 * Type 0 is the header, which only exists at row 0 with a profile; every other row is type 1.
	 */
	@Override
	public int getItemViewType(int position) {
		if(position == 0 && getUserProfile() != null){
			return 0;
		}else{
			return 1;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Two types keep the ListView from handing a header view to a grid row or the reverse, so
		// each tag lookup in getView finds its own holder class.
		return 2;
	}

	public void setNewFansTip(boolean isTip) {
		newFansTip = isTip;
	}

	public void setRankCallBack(RankCallBack callBack) {
		mCallBack = callBack;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int type = getItemViewType(position);
		View view = convertView;
		if(type == 0){
			ViewHolder2 holder;
			if(view != null){
				// Each holder sits under its own tag key, R.id.profile or R.id.activity, matching
				// the view type.
				holder = (ViewHolder2)view.getTag(R.id.profile);
			}else{
				
				view = View.inflate(mContext, R.layout.user_profile_description, null);
				holder = createProfileViewHolder(view, parent);
				view.setTag(R.id.profile, holder);
			}
			initialUserProfile(holder);
			// The badge follows the flag on every bind. The fans click hides it and clears the flag, so a
			// rebind does not bring it back.
			if(newFansTip){
				holder.mIvBadge.setVisibility(View.VISIBLE);
			}else{
				holder.mIvBadge.setVisibility(View.GONE);
			}
		}else if(1 == type){
			ViewHolder holder;
			if(view != null){
				holder = (ViewHolder)view.getTag(R.id.activity);
			}else{
				view = View.inflate(mContext, R.layout.profile_sherlock_item, null);
				// Each cell is imgHeight square with weight 1, and the three margins add up to the
				// 8dp the constructor subtracts.
				LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(imgHeight, imgHeight, 1.0f);
				firstParams.setMargins(0, 0
						, Utils.dip2px(mContext, 2), 0);
				LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(imgHeight, imgHeight, 1.0f);
				secondParams.setMargins(Utils.dip2px(mContext, 2), 0
						, Utils.dip2px(mContext, 2), 0);
				LinearLayout.LayoutParams thirdParams = new LinearLayout.LayoutParams(imgHeight, imgHeight, 1.0f);
				thirdParams.setMargins(Utils.dip2px(mContext, 2), 0
						, 0, 0);
				holder = createActivityViewHolder(view, parent);
				// The three pictures are made in code and added to item_layout once per inflated
				// row, then reused on every rebind.
				holder.mFirstImg = new ImageView(mContext);
				holder.mSecondImg = new ImageView(mContext);
				holder.mThirdImg = new ImageView(mContext);
				holder.mItemLayout.addView(holder.mFirstImg, firstParams);
				holder.mItemLayout.addView(holder.mSecondImg, secondParams);
				holder.mItemLayout.addView(holder.mThirdImg, thirdParams);
				
				view.setTag(R.id.activity, holder);
			}
			// The header takes row 0, so grid rows shift by one: with a profile, position 2 gives
			// index 1 and shows activities 3, 4 and 5.
			int index = getUserProfile() != null ? position - 1 : position;
			if(index * 3 < activitys.size()){
				ActivityEntity entity = activitys.get(index * 3);
				ActivityImagesEntity images = getConverImages(entity.getImages());
				holder.mFirstImg.setAdjustViewBounds(true);
				holder.mFirstImg.setMaxHeight(imgHeight);
				holder.mFirstImg.setMaxWidth(imgHeight);
				holder.mFirstImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
				if(images != null){
					// When the activity has no pictures the slot is cleared rather than left with
					// a recycled image.
					ImageLoader.getInstance().displayImage(images.getImageUrl() + "!1", holder.mFirstImg, DisplayOptionGenerator.getDefaultDisplayOption(R.drawable.common_default_userphoto_238));
				}else{
					holder.mFirstImg.setImageDrawable(null);
				}				

				holder.mFirstImg.setOnClickListener(new ItemClick(index * 3, activitys.get(index * 3))); 
			}
			
			if(index * 3 + 1 < activitys.size()){
				ActivityEntity entity2 = activitys.get(index * 3 + 1);
				ActivityImagesEntity images2 = getConverImages(entity2.getImages());
				holder.mSecondImg.setAdjustViewBounds(true);
				holder.mSecondImg.setMaxHeight(imgHeight);
				holder.mSecondImg.setMaxWidth(imgHeight);
				holder.mSecondImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.mSecondImg.setOnClickListener(new ItemClick(index * 3 + 1, activitys.get(index * 3 + 1))); 
				if(images2 != null){
					ImageLoader.getInstance().displayImage(images2.getImageUrl() + "!1", holder.mSecondImg,  DisplayOptionGenerator.getDefaultDisplayOption(R.drawable.common_default_userphoto_238));
				}else{
					holder.mSecondImg.setImageDrawable(null);
				}
				
			}else{
				// Empty slots are cleared so a recycled row does not keep the previous row's
				// pictures or click target.
				holder.mSecondImg.setImageDrawable(null);
				holder.mSecondImg.setOnClickListener(null);
			}
			
			if(index * 3 + 2 < activitys.size()){
				ActivityEntity entity3 = activitys.get(index * 3 + 2);
				ActivityImagesEntity images3 = getConverImages(entity3.getImages());	
				holder.mThirdImg.setAdjustViewBounds(true);
				holder.mThirdImg.setMaxHeight(imgHeight);
				holder.mThirdImg.setMaxWidth(imgHeight);
				holder.mThirdImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.mThirdImg.setOnClickListener(new ItemClick(index * 3 + 2, activitys.get(index * 3 + 2))); 
				if(images3 != null){
					ImageLoader.getInstance().displayImage(images3.getImageUrl() + "!1", holder.mThirdImg, DisplayOptionGenerator.getDefaultDisplayOption(R.drawable.common_default_userphoto_238));
				}else{
					holder.mThirdImg.setImageDrawable(null);
				}
			}else{
				holder.mThirdImg.setImageDrawable(null);
				holder.mThirdImg.setOnClickListener(null);
			}
		}
		
		return view;
	}

	/**
	 * Only mItemLayout comes from the layout through ButterKnife; the three pictures are added by
	 * getView.
	 */
	static class ViewHolder {

		@InjectView(R.id.item_layout)LinearLayout mItemLayout;
		ImageView mFirstImg;
		ImageView mSecondImg;
		ImageView mThirdImg;
		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

	}
	
	/**
	 * Holds the header's counters and tap areas, each bound by id through ButterKnife.
	 */
	class ViewHolder2{

		@InjectView(R.id.rl_follow)RelativeLayout mRlFollows;
		@InjectView(R.id.rl_fans)RelativeLayout mRlFans;
		@InjectView(R.id.tv_rank)TextView mTvTimes;
		@InjectView(R.id.iv_badge)ImageView mIvBadge;
		@InjectView(R.id.rl_rank)RelativeLayout mRlRank;
		@InjectView(R.id.tv_distance)TextView mTvDistance;
		@InjectView(R.id.rl_distance)RelativeLayout mRlDistance;
		@InjectView(R.id.tv_fans)TextView mTvFans;
		
		@InjectView(R.id.ll_data_sub)LinearLayout mLlDataSub;
		@InjectView(R.id.tv_follow)TextView mTvFollow;
		
		ViewHolder2(View view) {
			ButterKnife.inject(this, view);
		}

	}

	/**
	 * Keeps the index in activitys and the entity from bind time, so a tap opens the activity the
	 * row showed then.
	 */
	private class ItemClick implements View.OnClickListener {
		private ActivityEntity mActivity;
		private int position;

		ItemClick(int position, ActivityEntity mActivity) {
			this.position = position;
			this.mActivity = mActivity;
		}

		@Override
		public void onClick(View v) {
			startActivitySingleDaily(mActivity, position); 

		}
	}

	/**
	 * Needs userProfile set, which holds because only the header row calls it. Listeners are set
	 * again on every bind and capture this holder and the current profile.
	 */
	private void initialUserProfile(final ViewHolder2 viewHolder2){
		final ProfileUserEntity user = getUserProfile();
		// The total is divided by 1000 before formatting, e.g. 12,345 gives 12.345.
		final float totalDistance = (float)(user.getTotalDistance() / 1000.0);
		TextViewUtils.setDefaultDistanceText(viewHolder2.mTvDistance, totalDistance);
		viewHolder2.mTvFans.setText(String.valueOf(user.getTotalFans()));
		viewHolder2.mTvFollow.setText(String.valueOf(user.getTotalFollows()));
		viewHolder2.mTvTimes.setText(String.valueOf(user.getOrder()));
		// Disabled, unlike the three other blocks, which get click listeners below.
		viewHolder2.mRlDistance.setEnabled(false);
		
		viewHolder2.mRlFans.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				newFansTip = false;
				viewHolder2.mIvBadge.setVisibility(View.GONE);
				Intent intent = new Intent(mContext, UserListActivity.class);
				intent.putExtra("digitalId", user.getDigitalId());
				intent.putExtra("isFans", true);
				mContext.startActivity(intent);
			}
		});

		viewHolder2.mRlFollows.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, UserListActivity.class);
				intent.putExtra("digitalId", user.getDigitalId());
				intent.putExtra("isFans", false);
				mContext.startActivity(intent);
			}
		});
		
		viewHolder2.mRlRank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The rank tap does nothing until setRankCallBack has supplied a callback.
				if (null != mCallBack) {
					mCallBack.jumpToRank();
				}
			}
		});
		
		//set numberText font
		TextViewUtils.setDefaultNumberFont(mContext, viewHolder2.mTvFans);
		TextViewUtils.setDefaultNumberFont(mContext, viewHolder2.mTvFollow);
		TextViewUtils.setDefaultNumberFont(mContext, viewHolder2.mTvTimes);
		TextViewUtils.setDefaultNumberFont(mContext, viewHolder2.mTvDistance);
	} 
	
	/**
	 * Called when the header's rank block is tapped; the host decides what follows.
	 */
	public static interface RankCallBack {
		public void jumpToRank();
	}
	
}
