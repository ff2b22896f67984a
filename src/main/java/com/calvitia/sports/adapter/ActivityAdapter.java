/*
 * Feeds a ListView that can show an optional profile header row above a list of activity posts.
 * When a ProfileUserEntity is set, position 0 is the header (view type 0) and every later position
 * maps to activitys at index position minus 1; without one, positions map to activitys directly.
 * getView reuses rows through holders stored as view tags, then binds the avatar, mood text, like
 * and comment counts, date, cover image and comment previews. Likes are applied to the entity at
 * once and rolled back if the request fails. Clicks open profile, user-list or detail screens
 * through mContext.
 */
package com.calvitia.sports.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.calvitia.sports.activity.UserListActivity;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.domain.activity.ActivityServices;
import com.calvitia.sports.entity.ActivityEntity;
import com.calvitia.sports.entity.ActivityImagesEntity;
import com.calvitia.sports.entity.CommentEntity;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.session.PaopaoSession;
import com.calvitia.sports.utils.DateTimeUtils;
import com.calvitia.sports.utils.DisplayOptionGenerator;
import com.calvitia.sports.utils.LogUtils;
import com.calvitia.sports.utils.NetworkUtils;
import com.calvitia.sports.utils.TextViewUtils;
import com.calvitia.sports.views.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @note 这个类混杂了 用户个人主页头部信息和动态两部分内容.
 */
public class ActivityAdapter extends BaseAdapter {

	/**
	 * Starts as null until setActivitys or addActivitys is called; getCount and getItem treat null
	 * as no posts.
	 */
	private List<ActivityEntity>	activitys;
	private Activity				mContext;
	private ProfileUserEntity		userProfile;
	
    
	/**
	 * Read on each header bind to show or hide the badge; cleared when the fans area is clicked.
	 */
	private boolean	newFansTip;
	/**
	 * Holders are stored with setTag(key, value) under these two resource ids, so the header
	 * holder and the row holder each live under their own key.
	 */
	private int		ActivityKey	= R.id.activity;
	private int		ProfileKey	= R.id.profile;
	
	/**
	 * Without a profile, no header row is shown and positions map straight into activitys.
	 */
	public ActivityAdapter(Activity ctx) {
		mContext = ctx;
	}

	/**
	 * Passing a profile turns on the header row at position 0.
	 */
	public ActivityAdapter(Activity ctx, ProfileUserEntity user) {
		mContext = ctx;
		userProfile = user;
	}
	
	public List<ActivityEntity> getActivitys() {
		return activitys;
	}

	/**
	 * The list is stored as given, not copied, so later changes by the caller show up in the
	 * adapter. No notifyDataSetChanged is called here.
	 */
	public void setActivitys(List<ActivityEntity> activitys) {
		this.activitys = activitys;
	}

	/**
	 * Creates the backing list on first use, then appends in order. The caller must call
	 * notifyDataSetChanged afterwards.
	 */
	public void addActivitys(List<ActivityEntity> activitys) {
        if (this.activitys == null) {
            this.activitys = new ArrayList<ActivityEntity>();
        }
		for (ActivityEntity activity : activitys) {
			this.activitys.add(activity);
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

	public void setUserProfile(ProfileUserEntity userProfile) {
		this.userProfile = userProfile;
	}

	/**
	 * Indexes activitys directly. An out-of-range index is only logged, and nothing is removed.
	 */
	public void removeActivity(int position) {
		if (this.activitys != null) {
			if (position >= this.activitys.size() || position < 0) {
				LogUtils.d("test", "position ====" + position+", activitys.size() === "+activitys.size());
			} else {
				this.activitys.remove(position);
				this.notifyDataSetChanged();
			}

		}
	}

    /**
     * position is an adapter position, so getItem skips the header when a profile is set.
     */
    public void addNewCommnet(int position, String str) {
        ActivityEntity entity = getItem(position);
        List<CommentEntity> commentList1 = entity.getComments();
        if (null == commentList1) {
            
            commentList1 = new ArrayList<CommentEntity>();
            entity.Comments = commentList1;
        }
        CommentEntity commentEntity = new CommentEntity();
        commentEntity.setComments(str);
        commentEntity.setScreenName(PaopaoSession.getInstance().getCurrentUser().getScreenName());
        
        // When more than two previews are held, the oldest at the end is dropped before the new
        // one goes in front. For example, a list of 3 becomes 2 and then 3 again, so a three-entry
        // preview stays at three.
        if (commentList1.size() > 2) {
            commentList1.remove(commentList1.size()-1);
        }
        commentList1.add(0, commentEntity);
        entity.setCommentsCount(entity.getCommentsCount() + 1);
        this.notifyDataSetChanged();
    }

	/**
	 * With a profile, the header adds one row: 4 posts give 5 rows, and a null or empty list still
	 * gives 1 row for the header alone.
	 */
	@Override
	public int getCount() {

		if (this.getUserProfile() == null) {
			int count = 0;
			if (activitys != null && activitys.size() > 0) {
				count = activitys.size();
			}
			return count;
		} else {
			int count = 0;
			if (activitys != null && activitys.size() > 0) {
				count = 1 + activitys.size();
			} else {
				count = 1;
			}
			return count;
		}
	}

	/**
	 * Returns null for the header position and whenever activitys is null. Otherwise it shifts the
	 * position by one when a header is present, so position 3 reads activitys.get(2).
	 */
	@Override
	public ActivityEntity getItem(int position) {
		ActivityEntity entity = null;

		if (this.activitys != null) {
			if (getUserProfile() != null) {
				if (position == 0) {
					// 头部是个人中心
				} else {
					entity = activitys.get(position - 1);
				}
			} else {
				entity = activitys.get(position);
			}

		}
		return entity;
	}

	/**
	 * Every row reports id 0.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * parent is not used.
	 */
	private ViewHolder createActivityViewHolder(View view, ViewGroup parent) {
        int  widht = mContext.getResources().getDisplayMetrics().widthPixels;
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // The cover's minimum height is the screen width less 20dp in pixels. For example, a
        // 1080px-wide screen at density 3 gives 1080 - 60 = 1020.
        view.findViewById(R.id.iv_cover).setMinimumHeight((int)(widht - (10 * 2 * scale)));
		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}

	private ViewHolder2 createProfileViewHolder(View view, ViewGroup parent) {
		ViewHolder2 viewHolder2 = new ViewHolder2(view);
		return viewHolder2;
	}

	/**
	 * Fills every view in a reused row, so each branch must set both states (visible or gone, text
	 * or empty). Otherwise a recycled row keeps the previous post's values.
	 */
	private void layoutActivityViewWithActivity(final ActivityEntity activity, final ViewHolder holder, final int position) {
		if (activity != null && holder != null) {
			String avatarUrl = activity.getAvatarUrl();
			if (!TextUtils.isEmpty(avatarUrl)) {
				ImageLoader.getInstance().displayImage(avatarUrl, holder.mIvAvatar, DisplayOptionGenerator.getDefaultDisplayOption(R.drawable.common_default_userphoto_78));
			} else {
				holder.mIvAvatar.setImageResource(R.drawable.common_default_userphoto_78);
			}

			String dailyMood = activity.getDailyText();
			if (!TextUtils.isEmpty(dailyMood)) {
				holder.mTvMood.setVisibility(View.VISIBLE);
				holder.mTvMood.setText(dailyMood);
			} else {
				holder.mTvMood.setVisibility(View.GONE);
			}
			holder.mTvNickname.setText(activity.getScreenName());
			// The like label is empty for 0 or less, the number for 1 to 99, and "99+" from 100
			// up; 150 shows as "99+".
			int zanCount = activity.getZan();
			if (zanCount <= 0) {
				holder.mTvFavor.setText("");
			}

			if (zanCount < 100) {
				if (zanCount > 0) {
					holder.mTvFavor.setText(String.valueOf(activity.getZan()));
				}
			}

			if (zanCount >= 100) {
				holder.mTvFavor.setText("99+");
			}

			Drawable drawable = null;
			UserProfileEntity me = PaopaoSession.getInstance().getCurrentUser();
			if (activity.isZaned()) {
				drawable = holder.mTvFavor.getContext().getResources().getDrawable(R.drawable.feed_icon_like_highlight);
			} else {
				drawable = holder.mTvFavor.getContext().getResources().getDrawable(R.drawable.feed_icon_like_normal);
				me.getDigitalId().longValue();
				activity.getDigitalId();
			}
			// Compound drawables need bounds before they draw; here the bounds are the drawable's
			// minimum size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.mTvFavor.setCompoundDrawables(drawable, null, null, null);

			displayComment(holder, activity);

			// The creation time runs through two DateTimeUtils conversions before it is shown as
			// month-day hour:minute, with no year.
			long createTime = activity.getCreateDateTime();
			long utcTime = DateTimeUtils.convertTime(createTime);
			long localTime = DateTimeUtils.convertUTC2local(utcTime);
			Date date = new Date(localTime);
			// 格式化
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
			String dateText = sdf.format(date);
			holder.mTvDate.setText(dateText);

			ActivityImagesEntity imagesEntity = getConverImages(activity.getImages());
			LogUtils.d("", "getImageSizeString=" + (imagesEntity == null ? null : imagesEntity.getImageSizeString()));
     
			// The size is adjusted before the image loads, so the row is laid out at its final
			// height.
			reSetImageSize(holder.mIvCover, imagesEntity);
			if (imagesEntity != null) {
				
				ImageLoader.getInstance().displayImage(imagesEntity.getImageUrl(), holder.mIvCover, DisplayOptionGenerator.getDefaultDisplayOption(R.color.color_e9e9e9));
			} else {
				// Cancelling the pending load stops a slow load started for an earlier post from
				// filling this recycled ImageView. The height goes back to wrap_content, so the
				// earlier post's size is not kept.
				ImageLoader.getInstance().cancelDisplayTask(holder.mIvCover);
				holder.mIvCover.setImageDrawable(null);
				ViewGroup.LayoutParams coverParams = holder.mIvCover.getLayoutParams();
				coverParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				holder.mIvCover.setLayoutParams(coverParams);
			}
			// getImages must not be null here or in getConverImages. The count label shows only
			// when a post has two or more images.
			if (activity.getImages().size() > 1) {
				holder.mPhotoMountLayout.setVisibility(View.VISIBLE);
				holder.mPhotoMountText.setText(activity.getImages().size() + " 张");
			} else {
				holder.mPhotoMountLayout.setVisibility(View.GONE);
			}

			// Listeners are set again on every bind, so each click uses this bind's activity and
			// position rather than those of the view's earlier post.
			holder.mIvAvatar.setOnClickListener(new View.OnClickListener() {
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

			// Reset on every bind; the request's onFinish also enables it again.
			holder.mTvFavor.setEnabled(true);
			holder.mRlFavor.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					boolean isNetwork = true;
					try {

						ActivityEntity tempActivity = activity;
						UserProfileEntity me = PaopaoSession.getInstance().getCurrentUser();
						// The checks run in order: the user's own post, then already liked, then
						// no network. Each one shows a toast and stops before any state changes.
						if (me.getDigitalId().longValue() != tempActivity.getDigitalId()) {
							if (!tempActivity.IsZaned) {
								isNetwork = NetworkUtils.isNetworkUsable(v.getContext());
								if (isNetwork) {
									// The icon, the count text and the entity's zan fields change
									// before the request is sent, so the row updates at once.
									// A failure or a non-zero result code undoes this on the
									// entity and rebinds the list.
									final long did = PaopaoSession.getInstance().currentUser.getDigitalId();
									final Drawable drawable = mContext.getResources().getDrawable(R.drawable.feed_icon_like_highlight);
									drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
									holder.mTvFavor.setCompoundDrawables(drawable, null, null, null);
									// An empty label means the entity had zero likes. Otherwise
									// the entity's count is used, not the label, since the label
									// may read "99+".
									final String countStr = holder.mTvFavor.getText().toString();
									int count = 0;
									if (TextUtils.isEmpty(countStr)) {
										count = 0;
									} else {
										count = activity.getZan();
									}
									// For a count of 99 the new value is 100, so the label shows
									// "99+" while the entity stores 100.
									holder.mTvFavor.setText(count + 1 >= 100 ? "99+" : String.valueOf(count + 1));
									activity.setZan(count + 1);
									tempActivity.setIsZaned(true);
									ActivityServices.postZan(activity.getSId(), did, tempActivity.getDigitalId(), new PaopaoResponseHandler() {

										TextView	tv	= holder.mTvFavor;

										@Override
										public void onSuccess(BaseResponseInfo response) {
											// A non-zero code shows a toast and undoes the
											// optimistic like.
											if (response.getCode() != 0) {
												Toast.makeText(mContext, "点赞失败，请稍后再试", Toast.LENGTH_SHORT).show();
												// Only the entity is rolled back;
												// notifyDataSetChanged rebinds the row, so the icon
												// and label are recomputed from it.
												activity.setZan(activity.getZan() - 1);
												activity.setIsZaned(false);
												ActivityAdapter.this.notifyDataSetChanged();
											}
										}

										@Override
										public void onError(BaseResponseInfo response) {
											Toast.makeText(mContext, "点赞失败，请稍后再试", Toast.LENGTH_SHORT).show();
											activity.setZan(activity.getZan() - 1);
											activity.setIsZaned(false);
											ActivityAdapter.this.notifyDataSetChanged();
										}

										@Override
										public void onFinish() {
											holder.mTvFavor.setEnabled(true);
										}
									});
								} else {
									Toast.makeText(v.getContext(), "当前网络无法连接，请稍后再试", Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(v.getContext(), "您已经赞过了哦", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(v.getContext(), "你也太自恋了！", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception ex) {
						// Any exception in the checks or the request setup is logged and reported
						// as a failed like, so the click never crashes the list.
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

	}

	/**
	 * position is the adapter position, so getItem finds the same entity even when a header row is
	 * present.
	 */
	private void startActivitySingleDaily(final ActivityEntity activity, final int position) {
		Intent intent = new Intent(mContext, DailyMoreActivity.class);
		Bundle bundle = new Bundle();
		
		LogUtils.d("test", "activitys.get(position) == null ? "+String.valueOf(getItem(position))+", getItem == nul ? "+ getItem(position));
		
		bundle.putSerializable("ActivityEntity", getItem(position));
		bundle.putBoolean("isBanner", false);
		intent.putExtra("DailyId", String.valueOf(activity.getSId()));
		// deleteAble is true only when the signed-in user owns the post.
		intent.putExtra("deleteAble", PaopaoSession.getInstance().getCurrentUser().getDigitalId().longValue() == activity.getDigitalId());
		intent.putExtra("toUserId", activity.getDigitalId());
		intent.putExtra("position", position);
		intent.putExtra("isFavor", activity.isZaned());
		intent.putExtras(bundle);
		// Started for a result with request code 0, so the hosting Activity receives the outcome.
		mContext.startActivityForResult(intent, 0);
	}

	/**
	 * Expects a size string such as "{640, 480}". On a 1080px-wide screen that gives width 1080
	 * and height 480 * 1080 / 640 = 810.
	 */
	private void reSetImageSize(View view, ActivityImagesEntity imagesEntity) {
		if (imagesEntity != null && !TextUtils.isEmpty(imagesEntity.getImageSizeString())) {
			try {
				String[] widthHeightInt = imagesEntity.getImageSizeString().replace("{", "").replace("}", "").split(",");
				int width = Integer.parseInt(widthHeightInt[0].trim());
				int height = Integer.parseInt(widthHeightInt[1].trim());
				int  widht = mContext.getResources().getDisplayMetrics().widthPixels;
				int screenWidht = widht;
				// Integer math: the multiply happens before the divide, so the result is truncated
				// only once.
				int screenHeight = height * screenWidht / width;
				ViewGroup.LayoutParams params1 = view.getLayoutParams();
				params1.height = screenHeight;
				params1.width = screenWidht;
				view.setLayoutParams(params1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns 0 only for the header position when a profile is set; every other row is type 1.
	 * Both values must stay below getViewTypeCount.
	 */
	@Override
	public int getItemViewType(int position) {

		if (position == 0 && this.getUserProfile() != null) {
			System.out.println("getItemViewType::" + position + " is 0");
			return 0;
		} else {
			System.out.println("getItemViewType::" + position + " is 1");
			return 1;
		}
	}

	/**
	 * Two types, header and post, so the ListView keeps separate recycle pools and a header view
	 * is never handed to a post row.
	 */
	@Override
	public int getViewTypeCount() {
		System.out.println("getViewTypeCount");
		return 2;
	}

	public void setNewFansTip(boolean isTip) {
		this.newFansTip = isTip;
	}

	/**
	 * A recycled convertView has the same view type as the row being bound, so it carries the
	 * matching holder under ProfileKey or ActivityKey.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final int viewType = getItemViewType(position);
		View view = convertView;
		if (viewType == 0) {
			final ViewHolder2 viewHolder2;
			if (view != null) {
				viewHolder2 = (ViewHolder2) view.getTag(ProfileKey);
			} else {
				final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.user_profile_description, null, true);
				viewHolder2 = createProfileViewHolder(view, parent);
				view.setTag(ProfileKey, viewHolder2);
			}

			// Rebinds the header from userProfile on every call, which must not be null when view
			// type 0 is chosen.
			initialUserProfile(viewHolder2);

			// The badge follows the flag on every bind, so a recycled header does not keep it.
			if (newFansTip) {
				// 显示 new
				viewHolder2.mIvBadge.setVisibility(View.VISIBLE);
			} else {
				viewHolder2.mIvBadge.setVisibility(View.GONE);
			}

		} else if (1 == viewType) {
			final ViewHolder holder;
			if (view != null) {
				holder = (ViewHolder) view.getTag(ActivityKey);
			} else {
				final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.fragment_activity_list_item, null, true);
				holder = createActivityViewHolder(view, parent);
				view.setTag(ActivityKey, holder);
			}
			// getItem shifts past the header, so temp is the post for this row.
			final ActivityEntity temp = getItem(position);
			layoutActivityViewWithActivity(temp, holder, position);
		}

		return view;
	}

	/**
	 * Reads the profile set on the adapter; the listeners capture this user and this holder.
	 */
	private void initialUserProfile(final ViewHolder2 viewHolder2) {
		final ProfileUserEntity user = getUserProfile();
		// The total distance is divided by 1000 before display, so 5230 is passed as 5.23.
		TextViewUtils.setDefaultDistanceText(viewHolder2.mTvDistance, (float) (user.getTotalDistance() / 1000.));
		viewHolder2.mTvFans.setText(String.valueOf(user.getTotalFans()));
		viewHolder2.mTvFollow.setText(String.valueOf(user.getTotalFollows()));
		viewHolder2.mTvTimes.setText(String.valueOf(user.getTotalCount()));
		viewHolder2.mRlFans.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the flag keeps the badge hidden when the header is rebound later, not
				// just until the next getView.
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

		TextViewUtils.setDefaultNumberFont(mContext, viewHolder2.mTvFans);
		TextViewUtils.setDefaultNumberFont(mContext, viewHolder2.mTvFollow);
		TextViewUtils.setDefaultNumberFont(mContext, viewHolder2.mTvTimes);
		TextViewUtils.setDefaultNumberFont(mContext, viewHolder2.mTvDistance);
	}

	/**
	 * Shows up to three comment previews, plus the count label and the "see all" link. Comments
	 * must hold at least as many entries as are shown, i.e. min(CommentsCount, 3).
	 */
	private void displayComment(ViewHolder holder, final ActivityEntity activity) {

		if (activity.CommentsCount > 0) {
			// The "see all" link appears only above three comments; 5 comments show it with 5
			// filled into the see_all_comments string.
			if (activity.getCommentsCount() > 3) {
				holder.mTvSeeAllComment.setVisibility(View.VISIBLE);
				holder.mTvSeeAllComment.setText(String.format(mContext.getResources().getString(R.string.see_all_comments), activity.CommentsCount));
			} else {
				holder.mTvSeeAllComment.setVisibility(View.GONE);
			}

			if (activity.CommentsCount <= 0) {
				holder.mTvComment.setText("");
			}

			if (activity.CommentsCount < 100) {
				if (activity.CommentsCount > 0) {
					holder.mTvComment.setText(String.valueOf(activity.getCommentsCount()));
				}
			}

			if (activity.CommentsCount >= 100) {
				holder.mTvComment.setText("99+");
			}

			// Every preview view is hidden first so a recycled row cannot keep extra rows from a
			// post with more comments.
			holder.mIvCommentIcon1.setVisibility(View.GONE);
			holder.mIvCommentIcon2.setVisibility(View.GONE);
			holder.mIvCommentIcon3.setVisibility(View.GONE);
			holder.mTvCommentUser1.setVisibility(View.GONE);
			holder.mTvCommentUser2.setVisibility(View.GONE);
			holder.mTvCommentUser3.setVisibility(View.GONE);
			holder.mTvCommentContent1.setVisibility(View.GONE);
			holder.mTvCommentContent2.setVisibility(View.GONE);
			holder.mTvCommentContent3.setVisibility(View.GONE);
			// The loop runs up to CommentsCount, but only j = 0, 1 and 2 show anything; for 5
			// comments, three rows are shown and the rest fall to default.
			for (int j = 0; j < activity.CommentsCount; j++) {
				switch (j) {
				case 0:
					holder.mIvCommentIcon1.setVisibility(View.VISIBLE);
					holder.mTvCommentUser1.setVisibility(View.VISIBLE);
					holder.mTvCommentContent1.setVisibility(View.VISIBLE);
					holder.mTvCommentUser1.setText(activity.Comments.get(0).ScreenName + " ");
					holder.mTvCommentContent1.setText(activity.Comments.get(0).getComments());
					holder.mTvCommentUser1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext, ProfileSherlockActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("UserId", activity.Comments.get(0).DigitalId);
							mContext.startActivity(intent);
						}
					});

					break;
				case 1:
					// The second and third icons become INVISIBLE rather than VISIBLE, keeping
					// their space without drawing them.
					holder.mIvCommentIcon2.setVisibility(View.INVISIBLE);
					holder.mTvCommentUser2.setVisibility(View.VISIBLE);
					holder.mTvCommentContent2.setVisibility(View.VISIBLE);
					holder.mTvCommentUser2.setText(activity.Comments.get(1).ScreenName + " ");
					holder.mTvCommentContent2.setText(activity.Comments.get(1).getComments());

					holder.mTvCommentUser2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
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
					holder.mTvCommentUser3.setText(activity.Comments.get(2).ScreenName + " ");
					holder.mTvCommentContent3.setText(activity.Comments.get(2).getComments());

					holder.mTvCommentUser3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext, ProfileSherlockActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("UserId", activity.Comments.get(2).DigitalId);
							mContext.startActivity(intent);
						}
					});
					break;
				default:
					break;
				}

			}
		} else {
			// With no comments, the label is cleared and every preview view is hidden, matching
			// the reset done in the other branch.
			holder.mTvComment.setText("");
			holder.mTvSeeAllComment.setVisibility(View.GONE);
			holder.mIvCommentIcon1.setVisibility(View.GONE);
			holder.mIvCommentIcon2.setVisibility(View.GONE);
			holder.mIvCommentIcon3.setVisibility(View.GONE);
			holder.mTvCommentUser1.setVisibility(View.GONE);
			holder.mTvCommentUser2.setVisibility(View.GONE);
			holder.mTvCommentUser3.setVisibility(View.GONE);
			holder.mTvCommentContent1.setVisibility(View.GONE);
			holder.mTvCommentContent2.setVisibility(View.GONE);
			holder.mTvCommentContent3.setVisibility(View.GONE);
		}

	
	}

	static class ViewHolder {
		@InjectView(R.id.rl_user_center)
		RelativeLayout	mRlUserCenter;
		@InjectView(R.id.iv_avatar)
		CircleImageView	mIvAvatar;
		@InjectView(R.id.tv_nickname)
		TextView		mTvNickname;
		@InjectView(R.id.tv_date)
		TextView		mTvDate;
		@InjectView(R.id.tv_mood)
		TextView		mTvMood;
		@InjectView(R.id.iv_cover)
		ImageView		mIvCover;
		@InjectView(R.id.photo_mount)
		TextView		mPhotoMountText;
		@InjectView(R.id.photo_mount_layout)
		LinearLayout	mPhotoMountLayout;
		@InjectView(R.id.ll_moment_body)
		LinearLayout	mLlMomentBody;
		@InjectView(R.id.tv_see_all_comment)
		TextView		mTvSeeAllComment;
		@InjectView(R.id.rl_favor)
		RelativeLayout	mRlFavor;
		@InjectView(R.id.rl_common)
		RelativeLayout	mRlComment;
		@InjectView(R.id.iv_comment_icon2)
		ImageView		mIvCommentIcon2;
		@InjectView(R.id.iv_comment_icon3)
		ImageView		mIvCommentIcon3;
		@InjectView(R.id.tv_comment_user2)
		TextView		mTvCommentUser2;
		@InjectView(R.id.tv_comment_content1)
		TextView		mTvCommentContent1;
		@InjectView(R.id.tv_comment_content2)
		TextView		mTvCommentContent2;
		@InjectView(R.id.tv_comment_content3)
		TextView		mTvCommentContent3;
		@InjectView(R.id.tv_comment_user1)
		TextView		mTvCommentUser1;
		@InjectView(R.id.tv_comment_user3)
		TextView		mTvCommentUser3;
		@InjectView(R.id.iv_comment_icon1)
		ImageView		mIvCommentIcon1;
		@InjectView(R.id.ib_comment)
		TextView		mTvComment;
		@InjectView(R.id.ib_favor)
		TextView		mTvFavor;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * Holds the header row's views, filled by ButterKnife in the constructor.
	 */
	class ViewHolder2 {

		@InjectView(R.id.rl_fans)
		RelativeLayout	mRlFans;

		@InjectView(R.id.rl_follow)
		RelativeLayout	mRlFollows;

		@InjectView(R.id.tv_fans)
		TextView		mTvFans;

		@InjectView(R.id.tv_follow)
		TextView		mTvFollow;

		@InjectView(R.id.tv_distance)
		TextView		mTvDistance;

		@InjectView(R.id.tv_times)
		TextView		mTvTimes;
		
		@InjectView(R.id.iv_badge)
		ImageView		mIvBadge;

		@InjectView(R.id.ll_data_sub)
		LinearLayout	mLlDataSub;

		ViewHolder2(View view) {
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * Picks the image flagged as cover, or the first image if none is flagged, or null for an
	 * empty list. images must not be null.
	 */
	public ActivityImagesEntity getConverImages(List<ActivityImagesEntity> images) {
		ActivityImagesEntity entity;
		for (int i = 0; i < images.size(); i++) {
			entity = images.get(i);
			if (entity.isIsCover()) {
				return entity;
			}
		}

		// Reached only when no image is flagged as cover.
		if (images.size() > 0) {
			entity = images.get(0);
		} else {
			entity = null;
		}

		return entity;
	}
	
	View.OnClickListener	mGoToUserprofileListener	= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
}
