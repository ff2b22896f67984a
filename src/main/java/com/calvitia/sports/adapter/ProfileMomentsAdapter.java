/*
 * Lays out a list of moments as rows of three square thumbnails, optionally preceded by one header
 * row with a user's fan, follow and rank counts. The header exists exactly when userProfile is
 * non-null, and getCount, getItemViewType and getView all shift positions by one in that case.
 * Each thumbnail opens MomentDetailActivity for a result; the header's three areas get listeners
 * built from this adapter. Callers change the list through the set/add/update/remove methods, and
 * only removeActivity refreshes the view itself.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.MomentDetailActivity;
import com.calvitia.sports.entity.ActivityImagesEntity;
import com.calvitia.sports.entity.MomentsEntity;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.event.AnalyticsTracker;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.ImageOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProfileMomentsAdapter extends BaseAdapter {

	private static final int TYPE_PROFILE = 0;
	private static final int TYPE_ACTIVITY = 1;

	/**
	 * Moments in display order; each run of three fills one row. Null until set or added.
	 */
	private List<MomentsEntity> moments;

	Activity activity;

	/**
	 * Non-null turns on the header row at position 0.
	 */
	private ProfileUserEntity userProfile;

	/**
	 * Side of each square thumbnail in pixels. Only the two-argument constructor sets it, so it
	 * stays 0 with the one-argument constructor.
	 */
	private int itemSize;

	/**
	 * Read only in getView, so a change reaches the screen on the next bind.
	 */
	boolean showNewFansTip;

	RankCallback rankCallback;

	public ProfileMomentsAdapter(Activity activity) {
		this.activity = activity;
	}

	public ProfileMomentsAdapter(Activity activity, ProfileUserEntity userProfile) {
		this.activity = activity;

		int screenWidth = this.activity.getResources().getDisplayMetrics().widthPixels;
		this.userProfile = userProfile;
		// Splits the screen width, minus 8dp, into three. For example, at 1080px wide where 8dp is
		// 24px: (1080 - 24) / 3 = 352px.
		itemSize = (screenWidth - AppUtils.dip2px(this.activity, 8)) / 3;
	}

	public List<MomentsEntity> getActivitys() {
		return moments;
	}

	/**
	 * 填充新鲜事
	 */
	public void setActivitys(List<MomentsEntity> moments) {
		// Keeps the caller's list itself, so later adds go into that same list.
		this.moments = moments;
	}

	/**
	 * 添加新鲜事
	 */
	public void addActivitys(List<MomentsEntity> moments) {
		// Creates the list on first add; a null argument throws in the loop.
		if (this.moments == null)
			this.moments = new ArrayList<MomentsEntity>();
		for (MomentsEntity momentsEntity : moments) {
			this.moments.add(momentsEntity);
		}
	}

	public ProfileUserEntity getUserProfile() {
		return userProfile;
	}

	public void setUserProfile(ProfileUserEntity userProfile) {
		this.userProfile = userProfile;
	}

	public void removeActivity(int postion) {
		if (moments != null) {
			moments.remove(postion);
			notifyDataSetChanged();
		}
	}

	/**
	 * Replaces only the first moment whose SId matches; with no match nothing changes. If the list
	 * was null, it is created holding the argument, and the loop then replaces it with itself. It
	 * does not notify.
	 */
	public void updateActivity(MomentsEntity moments) {
		if (null == this.moments) {
			this.moments = new ArrayList<MomentsEntity>();
			this.moments.add(moments);
		}

		for (int i = 0; i < this.moments.size(); i++) {
			MomentsEntity value = this.moments.get(i);
			if (value != null && value.getSId() == moments.getSId()) {
				this.moments.set(i, moments);
				break;
			}
		}
	}

	@Override
	public int getCount() {
		// Row count is size/3 rounded up, plus one header row when userProfile is set. For
		// example, 7 moments give 3 rows, or 4 with a header. With a header and no moments the
		// count is 1, the header alone.
		int count = 0;

		if (userProfile == null) {
			if (moments != null && moments.size() > 0) {
				if (moments.size() % 3 == 0) {
					count = moments.size() / 3;
				} else {
					count = (moments.size() / 3) + 1;
				}
			}
		} else {
			if (moments != null && moments.size() > 0) {
				if (moments.size() % 3 == 0) {
					count = (moments.size() / 3);
				} else {
					count = (moments.size() / 3) + 1;
				}
				count = count + 1;
			} else
				count = 1;
		}

		return count;
	}

	@Override
	public MomentsEntity getItem(int position) {
		// Maps single moments, not rows: with a header, positions 0 and 1 both return moment 0,
		// and position n returns moment n-1.
		if (moments == null)
			return null;
		if (getUserProfile() != null) {
			if (position == 0)
				return moments.get(0);
			else {
				return moments.get(position - 1);
			}
		}
		return moments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private ActivityHolder createActivityHolder(View convertView, ViewGroup parent) {
		ActivityHolder holder = new ActivityHolder();
		holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
		return holder;
	}

	private ProfileHolder createProfileHolder(View convertView, ViewGroup parent) {
		ProfileHolder holder = new ProfileHolder();
		holder.rankView = (TextView) convertView.findViewById(R.id.tv_rank);
		holder.followView = (TextView) convertView.findViewById(R.id.tv_follow);
		holder.fansView = (TextView) convertView.findViewById(R.id.tv_fans);
		holder.dataLayout = (LinearLayout) convertView.findViewById(R.id.ll_data_sub);
		holder.fansLayout = (RelativeLayout) convertView.findViewById(R.id.rl_fans);
		holder.followLayout = (RelativeLayout) convertView.findViewById(R.id.rl_follow);
		holder.rankLayout = (RelativeLayout) convertView.findViewById(R.id.rl_rank);
		holder.badgeView = (ImageView)convertView.findViewById(R.id.iv_badge);
		return holder;
	}

	@Override
	public int getItemViewType(int position) {
		// Only position 0, and only when a header exists, is the profile type. With two view types
		// the list recycles each type on its own, so the tag casts in getView match.
		if (position == 0 && getUserProfile()!=null) {
			return TYPE_PROFILE;
		} else
			return TYPE_ACTIVITY;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * 显示新粉丝提示
	 */
	public void setNewFansTip(boolean show) {
		this.showNewFansTip = show;
	}

	public void setRankCallBack(RankCallback rankCallback){
		this.rankCallback = rankCallback;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		if (type == TYPE_PROFILE) {
			ProfileHolder holder = null;
			if (convertView != null) {
				// Each type keeps its holder under its own tag key.
				holder = (ProfileHolder) convertView.getTag(R.id.profile);
			} else {
				convertView = View.inflate(activity, R.layout.user_profile_description, null);
				holder = createProfileHolder(convertView, parent);
				convertView.setTag(R.id.profile, holder);
			}
			bindProfileHolder(holder);

			// Applied on every bind, so a recycled header always shows the current flag.
			if (showNewFansTip) {
				holder.badgeView.setVisibility(View.VISIBLE);
			} else {
				holder.badgeView.setVisibility(View.GONE);
			}
		} else if (TYPE_ACTIVITY == type) {
			ActivityHolder holder = null;
			if (convertView != null) {
				holder = (ActivityHolder) convertView.getTag(R.id.activity);
			} else {
				convertView = View.inflate(activity, R.layout.profile_sherlock_item, null);
				// Three equal-weight squares: the outer edges get no margin and the middle one
				// gets 2dp on each side. Each gap is then 4dp, and the margins total the 8dp
				// subtracted in itemSize.
				LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(itemSize, itemSize, 1);
				params1.setMargins(0, 0, AppUtils.dip2px(activity, 2), 0);
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(itemSize, itemSize, 1);
				params2.setMargins(AppUtils.dip2px(activity, 2), 0, AppUtils.dip2px(activity, 2), 0);
				LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(itemSize, itemSize, 1);
				params3.setMargins(AppUtils.dip2px(activity, 2), 0, 0, 0);

				holder = createActivityHolder(convertView, parent);
				// The image views are created in code once per inflated row and reused after that.
				holder.image1 = new ImageView(activity);
				holder.image2 = new ImageView(activity);
				holder.image3 = new ImageView(activity);
				holder.rowLayout.addView(holder.image1, params1);
				holder.rowLayout.addView(holder.image2, params2);
				holder.rowLayout.addView(holder.image3, params3);

				convertView.setTag(R.id.activity, holder);
			}

			// Row r holds moments 3r, 3r+1 and 3r+2; for example, with a header, position 2 is row
			// 1 with moments 3–5.
			int index = getUserProfile() != null ? position - 1 : position;
			// imageview 1
			if (index * 3 < moments.size()) {
				ActivityImagesEntity imagee = getConverImages(moments.get(index * 3).getImages());

				holder.image1.setAdjustViewBounds(true);
				holder.image1.setMaxHeight(itemSize);
				holder.image1.setMaxWidth(itemSize);
				holder.image1.setScaleType(ImageView.ScaleType.CENTER_CROP);
				if (imagee != null) {
					ImageLoader.getInstance().displayImage(imagee.getImageUrl() + "!1", holder.image1,
							ImageOptions.getDefaultDisplayOption(R.drawable.dynamic_loading_success_bg));
				} else {
					// A moment with no images gets an empty slot but still opens its detail on
					// click.
					holder.image1.setImageDrawable(null);
				}

				holder.image1.setOnClickListener(new DiaryClickListener(index * 3, moments.get(index * 3)));
			}

			// imageview 2
			if (index * 3 + 1 < moments.size()) {
				ActivityImagesEntity imagee = getConverImages(moments.get(index * 3 + 1).getImages());

				holder.image2.setAdjustViewBounds(true);
				holder.image2.setMaxHeight(itemSize);
				holder.image2.setMaxWidth(itemSize);
				holder.image2.setScaleType(ImageView.ScaleType.CENTER_CROP);

				holder.image2.setOnClickListener(new DiaryClickListener(index * 3 + 1, moments.get(index * 3 + 1)));

				if (imagee != null) {
					ImageLoader.getInstance().displayImage(imagee.getImageUrl() + "!1", holder.image2,
							ImageOptions.getDefaultDisplayOption(R.drawable.dynamic_loading_success_bg));
				} else {
					holder.image2.setImageDrawable(null);
				}
			} else {
				// A recycled last row can hold one or two moments; clearing the image and listener
				// keeps it from showing or opening moments from the row it last held.
				holder.image2.setImageDrawable(null);
				holder.image2.setOnClickListener(null);
			}

			// imageview 3
			if (index * 3 + 2 < moments.size()) {
				ActivityImagesEntity imagee = getConverImages(moments.get(index * 3 + 2).getImages());

				holder.image3.setAdjustViewBounds(true);
				holder.image3.setMaxHeight(itemSize);
				holder.image3.setMaxWidth(itemSize);
				holder.image3.setScaleType(ImageView.ScaleType.CENTER_CROP);

				holder.image3.setOnClickListener(new DiaryClickListener(index * 3 + 2, moments.get(index * 3 + 2)));

				if (imagee != null) {
					ImageLoader.getInstance().displayImage(imagee.getImageUrl() + "!1", holder.image3,
							ImageOptions.getDefaultDisplayOption(R.drawable.dynamic_loading_success_bg));
				} else {
					holder.image3.setImageDrawable(null);
				}
			} else {
				holder.image3.setImageDrawable(null);
				holder.image3.setOnClickListener(null);
			}
		}

		return convertView;
	}

	private void bindProfileHolder(ProfileHolder holder) {
		ProfileUserEntity user = getUserProfile();

		holder.fansView.setText(String.valueOf(user.getTotalFans()));
		holder.followView.setText(String.valueOf(user.getTotalFollows()));
		holder.rankView.setText(String.valueOf(user.getWeekOrder()));

		// For the user whose DigitalId is 10002, the three areas are disabled and the counts show
		// "--"; listeners are still set below, but disabled views do not fire clicks.
		if (user.getDigitalId().equalsIgnoreCase(String.valueOf(10002L))) {
			holder.fansLayout.setEnabled(false);
			holder.followLayout.setEnabled(false);
			holder.rankLayout.setEnabled(false);
			holder.fansView.setText("--");
			holder.followView.setText("--");
			holder.rankView.setText("--");
		}

		// Listeners are rebuilt on every bind, so they always carry the current user and holder.
		holder.fansLayout.setOnClickListener(new NearbyFansClickListener(this, holder, user));
		holder.followLayout.setOnClickListener(new NearbyAttendsClickListener(this, user));
		holder.rankLayout.setOnClickListener(new NearbyRankClickListener(this));
	}

	/**
	 * Bound per thumbnail with the moment's index in the full list; MomentDetailActivity receives
	 * that index as "position".
	 */
	private class DiaryClickListener implements View.OnClickListener {

		private MomentsEntity entity;
		private int position;

		DiaryClickListener(int position, MomentsEntity entity) {
			this.position = position;
			this.entity = entity;
		}

		@Override
		public void onClick(View v) {
			AnalyticsTracker.NearbyDiaryItemClicked();

			openDiaryDetail(entity, position);
		}

		/**
		 * 根据图片查看详情
		 */
		private void openDiaryDetail(MomentsEntity entity, int position) {
			Intent intent = new Intent(activity, MomentDetailActivity.class);
			Bundle bundle = new Bundle();
			// The serialized moment is read again from the list by position at click time, while
			// the other extras come from the entity captured at bind.
			bundle.putSerializable("ActivityEntity", (Serializable) moments.get(position));
			intent.putExtra("DailyId", String.valueOf(entity.getSId()));
			// True only when the signed-in user's id equals the moment's author id.
			intent.putExtra("deleteAble", UserManager2.getUserId() == entity.getDigitalId());
			intent.putExtra("toUserId", entity.getDigitalId());
			intent.putExtra("position", position);
			intent.putExtra("isFavor", entity.isZaned());
			intent.putExtras(bundle);
			// Request code 0, so the result arrives in the host activity's onActivityResult.
			activity.startActivityForResult(intent, 0);
		}

	}

	public interface RankCallback {
		public void jumpToRank();
	}

	static class ProfileHolder {
		TextView rankView;
		TextView followView;
		TextView fansView;
		LinearLayout dataLayout;
		RelativeLayout fansLayout;
		RelativeLayout followLayout;
		RelativeLayout rankLayout;
		ImageView badgeView;
	}

	static class ActivityHolder {
		// Image size 3
		LinearLayout rowLayout;
		ImageView image1;
		ImageView image2;
		ImageView image3;
	}

	/**
	 * Returns the first image flagged as cover, else the first image, else null for an empty list;
	 * a null list throws. For example, [A, B(cover)] gives B and [A, B] gives A.
	 */
	public ActivityImagesEntity getConverImages(List<ActivityImagesEntity> imagesEntities) {
		ActivityImagesEntity imagesEntity = null;
		for (int i = 0; i < imagesEntities.size(); i++) {
			imagesEntity = imagesEntities.get(i);
			if (imagesEntity.isIsCover()) {
				return imagesEntity;
			}
		}
		imagesEntity = imagesEntities.size() > 0 ? imagesEntities.get(0) : null;
		return imagesEntity;
	}

}
