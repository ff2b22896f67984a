/*
 * Shows a user's profile page: a header with avatar, background, name, rank, follow and fan
 * counts, and follow and chat buttons, above a three-column grid of that user's moments. onCreate
 * reads the user id from the intent and starts the profile request. Moments are fetched page by
 * page through loadMoments and arrive in onMomentsLoaded. The first page (pageStart 0) replaces
 * the list and adapter and rebuilds the header from profileUser, so profileUser must be set before
 * that page arrives; later pages are appended. The header and the empty-state view are built once
 * and reused on later refreshes.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.click.DebouncedClickListener;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.entity.ActivityImagesEntity;
import com.calvitia.sports.entity.MomentsEntity;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.views.DrawableCenterTextView;
import com.calvitia.sports.views.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class PersonalCenterActivity extends BaseActivity{
	XRecyclerView recyclerView;
	private MomentsAdapter adapter;
	/**
	 * Number of moments asked for in each page request.
	 */
	private static final int PAGE_SIZE = 12;
	private long userId;
	ProfileUserEntity profileUser;
	private View headerView;
	private ImageView avatarView;
	ImageView backgroundView;
	TextView nameView;
	private TextView rankView;
	private TextView followsView;
	private TextView fansView;
	private TextView momentTagView;
	private DrawableCenterTextView followButton;
	private DrawableCenterTextView chatButton;
	long lastDateTime;
	/**
	 * Backing list of the grid; it is replaced on the first page and appended to afterwards, and
	 * the adapter always reads whatever list this field holds at bind time.
	 */
	private List<MomentsEntity> moments= new ArrayList<MomentsEntity>();
	private TextView emptyView;
	private boolean showNewFansTip;
	LinearLayout headBarLayout;
	TextView headBarTitleView;
	int totalScrollY;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_center);
		// A missing "UserId" extra yields 0, which is still sent to the profile request as it is.
		this.userId = this.getIntent().getLongExtra("UserId", 0);
		showNewFansTip = this.getIntent().getBooleanExtra("newFansTip", false);
		initViews();
		loadUserInfo();
		
	}
	
	
	private void initViews() {
		
		findViewById(R.id.headbar_leftbtn).setOnClickListener(new FinishClickListener(this));
		headBarLayout = (LinearLayout) findViewById(R.id.head_bar_bayout);
		headBarTitleView = (TextView) findViewById(R.id.headbar_title);
		recyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
		// Moments are laid out three per row, with 6dp spacing converted to pixels for the device.
		recyclerView.setLayoutManager(new GridLayoutManager(this,3));
		recyclerView.addItemDecoration(new GridSpacingDecoration(AppUtils.dip2px(getApplication(), 6)));
		// Pull-to-refresh is off; further pages come only through the loading listener set next.
		recyclerView.setPullRefreshEnabled(false);
		recyclerView.setLoadingListener(new PersonalRefreshListener(this));
		
		adapter = new MomentsAdapter();
		recyclerView.setAdapter(adapter);
	}
	
	/**
	 * Paging offset passed to the moments request; onMomentsLoaded treats 0 as the first page.
	 */
	int pageStart = 0;
	/**
	 * Dispatches clicks on the avatar, the follow button and the chat button by view id;
	 * updateHeader creates one instance per button.
	 */
	class HeaderClickListener extends DebouncedClickListener {
		@Override
		public void onNoDoubleClick(View v) {
			switch (v.getId()) {
			case R.id.iv_avatar:
				// For user id 10002 the avatar preview is skipped; the chat case below has the
				// same check.
				if(userId != 10002)
				{
					Intent intent = new Intent(getApplicationContext(),CoverDisplaySherlockActivity.class);
					intent.putExtra("cover", profileUser.getAvatarUrl());
					startActivity(intent);
				}	
	            break;
			case R.id.btn_follow:
				// The clicked view is passed along so the follow result can update that same
				// button.
				toggleFollow((DrawableCenterTextView) v);
				break;
			case R.id.btn_chat:
				if(userId != 10002)
				{
					openChat();
				}	
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Fills the header from profileUser, which must not be null. The header is inflated, wired and
	 * added to the list only on the first call; later calls only refresh its images and texts. It
	 * also adds or removes the empty-state placeholder, depending on whether moments is empty.
	 */
	private void updateHeader() {
		if (headerView == null) {
			headerView = View.inflate(this, R.layout.layout_personal_center_header,
					null);
			avatarView = (ImageView) headerView.findViewById(R.id.iv_avatar);
			backgroundView = (ImageView) headerView.findViewById(R.id.iv_bg);
			nameView = (TextView) headerView.findViewById(R.id.tv_name);
			rankView = (TextView) headerView.findViewById(R.id.tv_rank);
			followsView = (TextView) headerView.findViewById(R.id.tv_follow);
			fansView = (TextView) headerView.findViewById(R.id.tv_fans);
			followButton = (DrawableCenterTextView) headerView
					.findViewById(R.id.btn_follow);
			chatButton = (DrawableCenterTextView) headerView
					.findViewById(R.id.btn_chat);
			momentTagView =(TextView) headerView.findViewById(R.id.tv_moment_tag);
			((LinearLayout) rankView.getParent()).setOnClickListener(new ItemClickFirst(this));
			((LinearLayout) followsView.getParent()).setOnClickListener(new ItemClickSecond(this));
			((LinearLayout) fansView.getParent()).setOnClickListener(new ItemClickThird(this));
			
			followButton.setOnClickListener(new HeaderClickListener());
			chatButton.setOnClickListener(new HeaderClickListener());
			avatarView.setOnClickListener(new HeaderClickListener());
			recyclerView.addHeaderView(headerView);
		}
		ImageLoader
				.getInstance()
				.displayImage(
						profileUser.getAvatarUrl(),
						avatarView,
						ImageOptions
								.getDefaultDisplayOption(R.drawable.common_default_userphoto_78));
		ImageLoader.getInstance().displayImage(
				profileUser.getBackgroundImageUrl(), backgroundView);
		nameView.setText(profileUser.getScreenName());
		// Gender "1" puts the male icon to the right of the name; any other value, null included,
		// puts the female icon there.
		if ("1".equals(profileUser.getGender())) {
			nameView.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.icon_male1), null);
		} else {
			nameView.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.icon_female1), null);
		}
		rankView.setText(String.valueOf(profileUser.getOrder()));
		followsView.setText(String.valueOf(profileUser.getTotalFollows()));
		fansView.setText(String.valueOf(profileUser.getTotalFans()));
		// When the user is already followed, the button shows centred text with no icon; otherwise
		// a follow icon sits left of the text, which is centred vertically.
		if (profileUser.isIsFollowed()) {
			followButton.setText("已关注");
			followButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, null);
			followButton.setGravity(Gravity.CENTER);
		} else {
			followButton.setText("关注");
			followButton.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.icon_follow), null, null, null);
			followButton.setGravity(Gravity.CENTER_VERTICAL);
		}
		
		

		recyclerView.addOnScrollListener(new TitleBarScrollListener(this));
		// With no moments, a centred text-and-image placeholder 80dp from the top is added as an
		// extra header, the list background switches to bg_color and the moment tag is hidden; the
		// placeholder is built once and reused.
		if(moments.size() <= 0)
		{
			if(!recyclerView.getHeaderViews().contains(emptyView)){
				if (emptyView == null){
					emptyView = new TextView(PersonalCenterActivity.this);
					RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT);
					lp.topMargin = (AppUtils.dip2px(PersonalCenterActivity.this, 80));
					emptyView.setTextSize(12);
					emptyView.setTextColor(getResources().getColor(R.color.gray_4c323232));
					emptyView.setText("太低调了，还没有任何动态");
					emptyView.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.icon_empty_personal),null, null);
					emptyView.setCompoundDrawablePadding(AppUtils.dip2px(PersonalCenterActivity.this, 20));
					emptyView.setLayoutParams(lp);
					emptyView.setGravity(Gravity.CENTER);
				}
				recyclerView.addHeaderView(emptyView);
				recyclerView.setBackgroundColor(getResources().getColor(R.color.bg_color));
				momentTagView.setVisibility(View.GONE);
			}
		}else{
			// Once moments exist, the placeholder is taken out of the header list, and the white
			// background and the moment tag come back.
			if(recyclerView.getHeaderViews().contains(emptyView))
			{
				recyclerView.getHeaderViews().remove(emptyView);
				recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
				momentTagView.setVisibility(View.VISIBLE);
			}
		}

		
	}

	/**
	 * The digital id must be a numeric string, because Long.parseLong throws NumberFormatException
	 * otherwise; the two list openers below have the same need through Long.valueOf.
	 */
	final void openRank() {
		Intent intent = new Intent(PersonalCenterActivity.this,RankActivity.class);
		intent.putExtra("user_id", Long.parseLong(profileUser.getDigitalId()));
		startActivity(intent);
	}

	/**
	 * Opens the same user-list screen as openFansList; isFans false selects the follows list,
	 * while true selects the fans list.
	 */
	final void openFollowsList() {
		Intent intent = new Intent(PersonalCenterActivity.this,UserListActivity.class);
		intent.putExtra("digitalId",Long.valueOf(profileUser.getDigitalId()));
		intent.putExtra("isFans",false);
		startActivity(intent);
	}

	final void openFansList() {
		Intent intent = new Intent(PersonalCenterActivity.this,UserListActivity.class);
		intent.putExtra("digitalId",Long.valueOf(profileUser.getDigitalId()));
		intent.putExtra("isFans",true);
		startActivity(intent);
	}

	/**
	 * The chat partner's uid is AppUtils.getMD5Str of the digital id, lowercased; the digital id,
	 * name and avatar are passed along so the chat screen can show the partner.
	 */
	private void openChat() {
		Intent intent = new Intent(PersonalCenterActivity.this,ChatActivity.class);
		intent.putExtra("oppositeUid",
				AppUtils.getMD5Str(String.valueOf(profileUser.getDigitalId())).toLowerCase());
		intent.putExtra("oppositeDid",
				profileUser.getDigitalId());
		intent.putExtra("oppositeUserName",
				profileUser.getScreenName());
		intent.putExtra("oppositeUserAvatar",
				profileUser.getAvatarUrl());
		startActivity(intent);
	}

	/**
	 * Passes the negated follow flag, so a followed user is unfollowed and an unfollowed one is
	 * followed. The result is handled on the main thread, and the callback receives the button to
	 * update.
	 */
	private void toggleFollow(final DrawableCenterTextView button) {
		ProgressDialogHelper.showProgress(PersonalCenterActivity.this);
		ApiRequests
				.postFollowOrUnfollowWithReturnObservable(profileUser.getDigitalId(), !profileUser.isIsFollowed())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new FollowToggleCallback(this, button), new FollowErrorAction(this));
	}

	/**
	 * Shows the progress dialog, then requests the profile for userId; the response goes to
	 * UserInfoResponseHandler.
	 */
	private void loadUserInfo() {
		ProgressDialogHelper.showProgress(this);
		ApiRequests.getUserInfo(userId, new UserInfoResponseHandler(this));
	}

	/**
	 * Requests PAGE_SIZE moments starting at pageStart, also passing lastDateTime; the results go
	 * to MomentListResponseHandler.
	 */
	final void loadMoments() {
		ApiRequests.getMomentsByUserId(pageStart, PAGE_SIZE, userId, lastDateTime, new MomentListResponseHandler(this));
	}
	
	/**
	 * Sets each moment's imageUrl before display: the cover image's URL with "!1" appended, or ""
	 * when the moment has no images. For example, images a and b with b flagged as cover give
	 * "b!1". The empty string keeps the adapter's equals call off a null URL.
	 */
	void onMomentsLoaded(List<MomentsEntity> data) {
		for (MomentsEntity it: data) {
			ActivityImagesEntity cover = getConverImages(it.getImages());
			it.setImageUrl(cover != null ? cover.getImageUrl()+"!1" : "");
		}
		// The first page also rebuilds the header, which toggles the empty placeholder; later
		// pages only append and refresh.
		if (pageStart == 0) {
			moments = data;
			adapter = new MomentsAdapter();
			recyclerView.setAdapter(adapter);
			updateHeader();
		} else {
			moments.addAll(data);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns the first image flagged as cover, or else the first image, or else null for an empty
	 * list; the list itself must not be null.
	 */
	public ActivityImagesEntity getConverImages(List<ActivityImagesEntity> imagesEntities) {
		ActivityImagesEntity convertImg ;
		for (int i = 0; i < imagesEntities.size(); i++) {
			convertImg = imagesEntities.get(i);
			if(convertImg.isIsCover())
			{
				return convertImg;
			}
		}
		if(imagesEntities.size() > 0)
		{
			return imagesEntities.get(0);
		}else{
			return  null;
		}
		
	}

	class MomentsAdapter extends RecyclerView.Adapter<MomentsAdapter.MomentViewHolder> {
		final PersonalCenterActivity activity = PersonalCenterActivity.this;
		@Override
		public MomentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = View.inflate(getApplicationContext(), R.layout.item_personal_center, null);
			return new MomentViewHolder(view);
		}

		@Override
		public void onBindViewHolder(MomentViewHolder holder, final int position) {
			final MomentsEntity ent = moments.get(position);
			// Creation time is in seconds, so it is multiplied by 1000 to get milliseconds and
			// shown as month and day; the L suffix keeps the product in long arithmetic.
			holder.timeText.setText(TimeUtils.formatDateDT(ent.getCreateDateTime() * 1000L,"MM月dd日"));
			// The last URL loaded into the thumbnail is kept as its tag, so a view rebound to the
			// same URL is not reloaded; a different URL loads with a placeholder shown first.
			if (!ent.getImageUrl().equals(holder.thumb.getTag())) {
				ImageLoader.getInstance().displayImage(ent.getImageUrl(),
						holder.thumb,
						ImageOptions.getDefaultDisplayOption(R.drawable.shape_place_holder));
				holder.thumb.setTag(ent.getImageUrl());
			}
			// A new listener is made on every bind, carrying the moment and its position.
			holder.root.setOnClickListener(new MomentClickListener(this, ent, position));
		}

		@Override
		public int getItemCount() {
			return moments.size();
		}

		/**
		 * Holds the item's root, which is the click target, plus the thumbnail and the date text.
		 */
		class MomentViewHolder extends RecyclerView.ViewHolder {
			View root;
			ImageView thumb;
			TextView timeText;

			public MomentViewHolder(View itemView) {
				super(itemView);
				root = itemView;
				thumb = (ImageView) itemView.findViewById(R.id.iv_moment);
				timeText = (TextView) itemView.findViewById(R.id.tv_time);
			}
		}
	}
}
