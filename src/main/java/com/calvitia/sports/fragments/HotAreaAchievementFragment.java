/*
 * Shows a hot-area step ranking with a header for the current user and three tabs. onCreateView
 * takes the area from the host HotAreaRankActivity and the page index from the arguments.
 * initViews then clicks the first tab, so the first request runs as soon as the view is built.
 * Each tab click turns the tab and page index into a rank type, sets paging back to zero and
 * subscribes to ApiRequests.postHotAreaOrder on the main thread. showOrderResult and
 * refreshListView rebuild the shared members list and header from the stored orderRet and page.
 * The members list is read by the adapter each time it binds a row.
 */
package com.calvitia.sports.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.api.response.GetHotAreaOrderRet;
import com.calvitia.sports.api.response.SplashRet;
import com.calvitia.sports.entity.HotAreaProfileUserEntity;
import com.calvitia.sports.hotarea.HotAreaRankActivity;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.utils.FileLogger;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.utils.PrefUtils;
import com.calvitia.sports.utils.SportsTextFormatter;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.views.CircleImageView;
import com.calvitia.sports.views.DividerItemDecoration;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Members reach the list only through the members field, and header widgets exist only after
 * bindHeaderView has run once.
 */
public class HotAreaAchievementFragment extends BaseFragment {

	private View headerView;
	private Button tabButton1;
	private Button tabButton2;
	private Button tabButton3;
	private View tabLine1;
	private View tabLine2;
	private View tabLine3;
	XRecyclerView recyclerView;
	/**
	 * Replaced with a fresh adapter each time a first page is shown.
	 */
	private MemberRankAdapter memberAdapter = new MemberRankAdapter();
	
	private TextView headerNameText;
	private TextView headerOrderText;
	private CircleImageView headerIcon;
	/**
	 * Stays 0 until selectTabType sets it from the selected tab and pageIndex.
	 */
	private int rankType = 0; 
	/**
	 * Shared with MemberRankAdapter. On page 0 it is replaced by the response's own list, so later
	 * pages are appended to that list.
	 */
	private List<GetHotAreaOrderRet.MemberInfoVec> members = new ArrayList<GetHotAreaOrderRet.MemberInfoVec>();
	SplashRet.HotAreas hotArea;
	GetHotAreaOrderRet orderRet;
	int page = 0;
	/**
	 * Requested page length, sent with page on every call.
	 */
	int pageSize = 15;
	/**
	 * Read from the "fragment_index" argument. Only 0 and 1 change rankType.
	 */
	private int pageIndex;
	
	/**
	 * The index is stored under the same key that onCreateView reads back into pageIndex.
	 */
	public static HotAreaAchievementFragment newInstance (int index) {
		Bundle b = new Bundle();
		b.putInt("fragment_index", index);
		
		HotAreaAchievementFragment mFragment = new HotAreaAchievementFragment();
		mFragment.setArguments(b);
		return mFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// The cast means only HotAreaRankActivity can host this fragment. hotArea must be set
		// before initViews, because initViews clicks a tab that sends hotArea.id.
		hotArea = ((HotAreaRankActivity)getActivity()).getEntityData();
		pageIndex = getArguments().getInt("fragment_index");
		
		View fragmentView = inflater.inflate(R.layout.fragment_hotarea_achievement, container, false);
		initViews(fragmentView);

		return fragmentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The cached hot-area profile fills the header when coming back. Before the first result
		// headerIcon is null, so loadHeadImage does nothing then.
		HotAreaProfileUserEntity entity = PrefUtils.getHotAreaProfileUserEntity(getActivity());
		if (entity != null) {
			if (!TextUtils.isEmpty(entity.headUrl)) {
				loadHeadImage(entity.headUrl);
			} else if (PrefUtils.getProfileUserEntity(getActivity()) != null) {
				loadHeadImage(PrefUtils.getProfileUserEntity(getActivity()).getAvatarUrl());
			}
			
			if (headerNameText != null) {
				headerNameText.setText(entity.name);
			}
			
		} else if (PrefUtils.getProfileUserEntity(getActivity()) != null) {
			loadHeadImage(PrefUtils.getProfileUserEntity(getActivity()).getAvatarUrl());
		}
	}

	
	final void requestHotAreaOrder() {
		
		// Sends whatever rankType, pageSize and page hold at call time, so selectTabType must run
		// first on a tab change.
		ApiRequests.postHotAreaOrder(hotArea.id, rankType, pageSize, page)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new HotAreaOrderAction(this), new HotAreaProfileErrorAction(this));
	}
	
	void saveHotAreaProfile(GetHotAreaOrderRet ret) {
		// Stored even when ret is null, so an empty entity then replaces the cached one. A
		// non-null ret is assumed to have a non-null response.
		HotAreaProfileUserEntity entity = new HotAreaProfileUserEntity();
		if (ret != null) {
			entity.areaId = hotArea.id;
			entity.name = ret.response.myName;
			entity.headUrl = ret.response.myHead;
		}
		
		PrefUtils.setHotAreaProfileUserEntity(getActivity(), entity);
	}
	
	void refreshListView(boolean isError) {
		
		// Clears the rows the adapter reads. The header is taken off so only the empty view
		// remains.
		members.clear();
		
		if (recyclerView.getHeaderViews().contains(headerView)) {
			recyclerView.getHeaderViews().remove(headerView);
		}
		// Both the pull-refresh and load-more indicators are ended, since either may have started
		// the request.
		recyclerView.refreshComplete();
		recyclerView.loadMoreComplete();
		
		recyclerView.showEmptyView("加油，排行榜等着你~!", isError, 1, new HeaderRefreshClickListener(this));
	}
	
	/**
	 * Needs orderRet to be set. For example, page 0 with 15 members replaces the list, and a later
	 * page with 15 more grows it to 30 rows.
	 */
	final void showOrderResult() {
		bindHeaderView();
		if (page == 0) {
			members = orderRet.response.memberInfoVec;
			
			// A new adapter is attached so the list reads the replaced members list from scratch.
			memberAdapter = new MemberRankAdapter();
			recyclerView.setAdapter(memberAdapter);
		
		}else{
			members.addAll(orderRet.response.memberInfoVec);
			memberAdapter.notifyDataSetChanged();
		}
	}
	
	private void initViews(View fragmentView) {
		
		tabButton1 = (Button) fragmentView.findViewById(R.id.tab_btn1);
		tabButton2 = (Button) fragmentView.findViewById(R.id.tab_btn2);
		tabButton3 = (Button) fragmentView.findViewById(R.id.tab_btn3);
		tabLine1 = (View) fragmentView.findViewById(R.id.tab_line1);
		tabLine2 = (View) fragmentView.findViewById(R.id.tab_line2);
		tabLine3 = (View) fragmentView.findViewById(R.id.tab_line3);

		tabButton1.setOnClickListener(new TabClickListener());
		tabButton2.setOnClickListener(new TabClickListener());
		tabButton3.setOnClickListener(new TabClickListener());
		
		
		recyclerView = (XRecyclerView) fragmentView.findViewById(R.id.recyclerview);
		recyclerView.setAdapter(memberAdapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.addItemDecoration(new DividerItemDecoration(
				getActivity(), DividerItemDecoration.VERTICAL));
		// Loading more starts off. Each tab click turns it off again.
		recyclerView.setLoadingMoreEnabled(false);
		recyclerView.setLoadingListener(new ListRefreshLoadListener(this));
		
		// Runs last, because the click handler uses recyclerView and the tab views assigned above.
		tabButton1.performClick();
	}
	
	private void bindHeaderView(){
		
		// The header is inflated and its click streams subscribed only once. Later calls reuse it,
		// so no duplicate subscriptions are made.
		if (headerView == null) {
			headerView = View.inflate(getActivity(),R.layout.layout_hotarea_ranking_header,null);
			
			headerIcon = (CircleImageView) headerView.findViewById(R.id.user_icon);
			headerNameText = (TextView) headerView.findViewById(R.id.header_name_tv);
			headerOrderText = (TextView) headerView.findViewById(R.id.header_order_tv);
			
			// Clicks pass IntroduceUrlFilter first, then at most one click per second reaches
			// IntroduceUrlAction.
			RxView.clicks(headerView.findViewById(R.id.btn_area_product))
				.filter(new IntroduceUrlFilter(this))
				.throttleFirst(1000, TimeUnit.MILLISECONDS)
				.subscribe(new IntroduceUrlAction(this));
	
			RxView.clicks(headerIcon)
			.throttleFirst(1000, TimeUnit.MILLISECONDS)
			.subscribe(new OpenUserInfoAction(this));
			
			SportsTextFormatter.setBigNumberFont(getActivity(), headerOrderText);
			
			RxView.clicks(headerView.findViewById(R.id.btn_coupon))
			.throttleFirst(1000, TimeUnit.MILLISECONDS)
			.subscribe(new OpenCouponAction(this));

			// The screen button shows only when the area has at least one screen, and only then
			// gets a click handler.
			if (hotArea == null || hotArea.screens == null || hotArea.screens.size() <= 0) {
				
				headerView.findViewById(R.id.btn_area_screen).setVisibility(View.GONE);
				
			} else {
				headerView.findViewById(R.id.btn_area_screen).setVisibility(View.VISIBLE);
				
				RxView.clicks(headerView.findViewById(R.id.btn_area_screen))
					.throttleFirst(1000, TimeUnit.MILLISECONDS)
							.subscribe(new OpenShakeTipAction(this));
			}
		}
		
		// Adds the header back after refreshListView took it off.
		if (!recyclerView.getHeaderViews().contains(headerView)) {
			recyclerView.addHeaderView(headerView);
		}
		
		// With a null response the header keeps whatever it showed before.
		if (orderRet.response != null) {
			
			headerNameText.setText(orderRet.response.myName);
			if (!TextUtils.isEmpty(orderRet.response.myHead)) {
				loadHeadImage(orderRet.response.myHead);
			} else if (PrefUtils.getProfileUserEntity(getActivity()) != null) {
				loadHeadImage(PrefUtils.getProfileUserEntity(getActivity()).getAvatarUrl());
			}
			
			// A positive rank shows the rank and the step count. Zero or less hides the rank and
			// shows a no-data text.
			if (orderRet.response.myOrder > 0) {
				headerOrderText.setVisibility(View.VISIBLE);
				TextView stepView = (TextView)headerView.findViewById(R.id.header_step_tv);
				stepView.setText(orderRet.response.steps + "步");
				
				// Ranks of 1000 or more are capped in the text, for example 1000 shows "999+" and
				// 999 shows "999".
				if (orderRet.response.myOrder >= 1000) {
					headerOrderText.setText("999+");
				} else {
					headerOrderText.setText("" + orderRet.response.myOrder);
				}
				
			} else {
				headerOrderText.setVisibility(View.INVISIBLE);
				TextView stepView = (TextView)headerView.findViewById(R.id.header_step_tv);
				stepView.setText("暂无计步数据");
			}
		}
	}
	
	private void loadHeadImage(String avatarUrl) {
		// headerIcon exists only after bindHeaderView, so earlier calls are skipped.
		if (headerIcon != null) {
			ImageLoader.getInstance().displayImage(avatarUrl, headerIcon, ImageOptions.getDefaultDisplayOption(R.drawable.complete_default_photo));
		} 
	}
	
	class TabClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Every tab is cleared first, so exactly the clicked button ends up selected.
			tabButton1.setSelected(false);
			tabButton2.setSelected(false);
			tabButton3.setSelected(false);
			
			tabLine1.setVisibility(View.GONE);
			tabLine2.setVisibility(View.GONE);
			tabLine3.setVisibility(View.GONE);
			
			v.setSelected(true);
			((RelativeLayout)v.getParent()).getChildAt(1).setVisibility(View.VISIBLE);

			// Must follow setSelected, since selectTabType reads which button is selected.
			selectTabType();
			// The list is reset before the new request, so rows from the old tab are not kept.
			recyclerView.resetData();
			recyclerView.setLoadingMoreEnabled(false);
			requestHotAreaOrder();
		}
	}
	
	/**
	 * Indices are 1-based, and any value other than 1 to 3 is ignored.
	 */
	public void setCurrentTabIndex(int index){
		
		switch (index) {
		case 1:
			tabButton1.performClick();
			break;

		case 2:
			tabButton2.performClick();
			break;

		case 3:
			tabButton3.performClick();
			break;
		}
	}
	
	/*
	 * resets paging and derives the rank type from the selected tab and page index
	 */
	private void selectTabType() {
		// Every tab change starts again from the first page.
		page = 0;
		
		// Tab n with pageIndex 0 gives type n, and with pageIndex 1 gives type n+4. For example,
		// tab 2 on pageIndex 1 gives type 6. Any other pageIndex keeps the previous type. The tab
		// number is also written to the activity's tabIndex.
		if (tabButton1.isSelected()) {
			((HotAreaRankActivity)getActivity()).tabIndex = 1;
			if (pageIndex == 0) {
				rankType = 1;
			} else if (pageIndex == 1) {
				rankType = 5;
			}
			
		} else if (tabButton2.isSelected()) {
			((HotAreaRankActivity)getActivity()).tabIndex = 2;
			if (pageIndex == 0) {
				rankType = 2;
			} else if (pageIndex == 1) {
				rankType = 6;
			}
		} else if (tabButton3.isSelected()) {
			((HotAreaRankActivity)getActivity()).tabIndex = 3;
			if (pageIndex == 0) {
				rankType = 3;
			} else if (pageIndex == 1) {
				rankType = 7;
			}
		}
		

		FileLogger.e(getActivity(), "TAG", "type: " + rankType);
	
	}
	

	/**
	 * Reads the fragment's members field on each call, so a replaced list is picked up after
	 * notify or a new adapter.
	 */
	class MemberRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LinearLayout v = (LinearLayout) LayoutInflater.from(getActivity())
					.inflate(R.layout.item_hotarea_ranking, parent, false);
			
			return new MemberViewHolder(v);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			
			MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
			
			GetHotAreaOrderRet.MemberInfoVec data = members.get(position);
			
			memberViewHolder.nameText.setText(data.name);
			memberViewHolder.distanceText.setText(TimeUtils.formatTotalStep(data.steps));
			
			// The unit switches only above 100000, so exactly 100000 still shows "步".
			if (data.steps > 100000) {
				memberViewHolder.unitText.setText("万步");
			} else {
				memberViewHolder.unitText.setText("步");
			}
			
			ImageLoader.getInstance().displayImage(data.headUrl, memberViewHolder.avatarIcon,
					ImageOptions.getDefaultDisplayOption(R.drawable.complete_default_photo)); 
			SportsTextFormatter.setBigNumberFont(getActivity(), memberViewHolder.distanceText);
			
			// the first three places show a medal instead of a number
			if (position < 3) {
				memberViewHolder.rankText.setText("");
				if (position == 0) {
					memberViewHolder.rankText.setBackgroundResource(R.drawable.icon_medal1_big);
				} else if (position == 1) {
					memberViewHolder.rankText.setBackgroundResource(R.drawable.icon_medal2_big);
				} else if (position == 2) {
					memberViewHolder.rankText.setBackgroundResource(R.drawable.icon_medal3_big);
				}
			} else {
				// Positions from 3 on show a 1-based number, for example position 3 shows "4".
				memberViewHolder.rankText.setText(""+(position + 1));
				// Clears a medal left on a recycled holder from a top-three row.
				memberViewHolder.rankText.setBackground(null);
			}
		}

		@Override
		public int getItemCount() {
			return members.size();
		}
		
		/**
		 * Looks up the row's views once when the holder is created.
		 */
		class MemberViewHolder extends RecyclerView.ViewHolder {

			View rootView;
			TextView rankText;
			CircleImageView avatarIcon;
			TextView nameText;
			TextView distanceText;
			TextView unitText;
			
			public MemberViewHolder(View itemView) {
				super(itemView);
				rootView = itemView;
				rankText = (TextView) itemView.findViewById(R.id.item_ranking_tv);
				avatarIcon = (CircleImageView) itemView.findViewById(R.id.user_icon);
				nameText = (TextView) itemView.findViewById(R.id.user_name_tv);
				distanceText = (TextView) itemView.findViewById(R.id.item_distances_tv);
				unitText = (TextView) itemView.findViewById(R.id.item_distances_unit_tv);
			}
		}
	}
}
