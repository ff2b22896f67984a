/*
 * Shows a paged week or month distance ranking for a user, taking the user id and rank type from
 * the fragment arguments. loadRanks picks the week or month request. Responses are turned into
 * RankEntity lists on a new thread and handed to a RankSubscriber on the main thread.
 * onRanksLoaded builds up rankEntities page by page and counts pages in pageCount, and
 * onLoadFailed handles errors. RankAdapter reads rankEntities, marks the top three with icons and
 * colours the user's own row.
 */
package com.calvitia.sports.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.entity.RankEntity;
import com.calvitia.sports.entity.RanksCurrentMonth;
import com.calvitia.sports.entity.RanksCurrentWeek;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.utils.SportsTextFormatter;
import com.calvitia.sports.views.CircleImageView;
import com.calvitia.sports.views.DividerItemDecoration;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RankFragment extends BaseFragment {
	/**
	 * Argument keys written by newInstance and read back in onCreate.
	 */
	public static final String ARG_USER_ID = "rank_user_id";
	public static final String ARG_RANK_TYPE = "rank_type";
	
	/**
	 * Compared with each row's DigitalId to choose the highlighted row.
	 */
	long userId = 0;
	
	XRecyclerView recyclerView;
	// 1 = week ranking, 2 = month ranking
	private int rankType = -1;
	/**
	 * Counts pages that returned rows. While it is 0 the next result replaces the list rather than
	 * being appended.
	 */
	int pageCount = 0;
	private RankAdapter adapter;
	/**
	 * Stays null until the first result arrives. getItemCount treats null as zero rows.
	 */
	private List<RankEntity> rankEntities = null; 
	
	public static RankFragment newInstance(long userId, int rankType) {
		Bundle args = new Bundle();
		args.putLong(ARG_USER_ID, userId);
		args.putInt(ARG_RANK_TYPE, rankType);
		
		RankFragment fragment = new RankFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Without arguments rankType stays -1, and loadRanks then sends no request.
		if (args != null) {
			userId = args.getLong(ARG_USER_ID);
			rankType = args.getInt(ARG_RANK_TYPE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The recycler view is set up only when initRootView reports a first init.
		boolean isFirstInit = initRootView(inflater, container, savedInstanceState, R.layout.fragment_rank);
		View view = getRootView();
		if (isFirstInit) {
			initRecyclerView(view);
		}
		return view;
	}

	
	private void initRecyclerView(View v) {
		recyclerView = (XRecyclerView) v.findViewById(R.id.recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
		
		recyclerView.setLoadingListener(new RankListRefreshListener(this));
		// Unlike the hot-area list, loading more is on from the start.
		recyclerView.setLoadingMoreEnabled(true);
		
		adapter = new RankAdapter();
		recyclerView.setAdapter(adapter);
		// Called last, after the loading listener and adapter are attached.
		recyclerView.headerViewRefresh();
	}
	
	final void loadRanks(long userId, int page) {
		// Type 1 requests the week ranking and type 2 the month ranking. Conversion runs on a new
		// thread, and the result is delivered on the main thread.
		if (this.rankType == 1) {
			ApiRequests.getWeekRanksWithReturnObserable(userId, page)
			.observeOn(Schedulers.newThread())
			.map(new WeekRankMapper(this))
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(createRankSubscriber());
		} else if (this.rankType == 2) {
			ApiRequests.getMonthRanksWithReturnObservable(userId, page)
			.observeOn(Schedulers.newThread())
			.map(new MonthRankMapper(this))
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(createRankSubscriber());
		}
	}
	
	
	private Subscriber<List<RankEntity>> createRankSubscriber() {
		return new RankSubscriber(this);
	}
	
	// convert week rank entries, skipping those without a user id
	List<RankEntity> convertWeekRanks(List<RanksCurrentWeek.WeekRankEntity> response) {
		List<RankEntity> rankList = new ArrayList<RankEntity>();
		for (int i = 0; i < response.size(); i++) {
			long userId = response.get(i).getUserId();
			// Entries with user id 0 are dropped. For example, 10 entries with two zero ids give 8
			// rows.
			if (userId != 0) {
				RankEntity temp = new RankEntity();
				temp.avatarUrl = response.get(i).getImageUrl();
				temp.DigitalId = userId;
				temp.ScreenName = response.get(i).getUserName();
				temp.setTotal(String.valueOf(response.get(i).getTotal()));
				temp.setOrder(String.valueOf(response.get(i).getOrder()));
				temp.setLastDistance(String.valueOf(response.get(i).getUpWeek()));
				// The description joins "上周", the formatted distance and "公里".
				temp.setLastDistanceDesc("上周" + AppUtils.getDistacneStr(temp.getLastDistance()) + "公里");
		
				rankList.add(temp);
			}
		}
		return rankList;
	}
	
	// convert month rank entries, skipping those without a user id
	final List<RankEntity> convertMonthRanks(List<RanksCurrentMonth.MonthRankEntity> response) {
		List<RankEntity> rankList = new ArrayList<RankEntity>();
		for (int i = 0; i < response.size(); i++) {
			long userId = response.get(i).getUserId();
			if (userId != 0) {
				RankEntity temp = new RankEntity();
				temp.avatarUrl = response.get(i).getAvatarUrl();
				temp.DigitalId = userId;
				temp.ScreenName = response.get(i).getScreenName();
				// The month total is stored as returned, while the week total goes through
				// String.valueOf.
				temp.setTotal(response.get(i).getTotal());
				temp.setOrder(String.valueOf(response.get(i).getOrder()));
				temp.setLastDistance(String.valueOf(response.get(i).getUpMonth()));
				temp.setLastDistanceDesc("上月" + AppUtils.getDistacneStr(temp.getLastDistance()) + "公里");
			
				rankList.add(temp);
			}
		}
		return rankList;
	}
	
	final void onRanksLoaded(List<RankEntity> rankList) {
		// An empty first page shows the empty view and leaves pageCount at 0, so the next result
		// is again treated as a first page. The list is replaced even when rankList is null.
		if (pageCount == 0) {
			if (rankList == null || rankList.size() == 0) {
				showEmptyView();
			} else {
				pageCount++;
			}
			this.rankEntities = rankList;

		} else {
			// Empty later pages are ignored. For example, pages of 20, 20 and then none leave 40
			// rows and pageCount at 2.
			if (rankList != null && rankList.size() != 0) {
				if (rankEntities == null) {
					rankEntities = new ArrayList<RankEntity>();
				}
				rankEntities.addAll(rankList);
				pageCount++;
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	public void showEmptyView() {
		recyclerView.showEmptyView("还没有关注哟~", false, null);
	}
	
	/**
	 * Both loading indicators are ended first. Rows already shown keep the list and only raise a
	 * toast, and with no rows a retry empty view is shown.
	 */
	final void onLoadFailed() {
		recyclerView.refreshComplete();
		recyclerView.loadMoreComplete();
		
		if (rankEntities != null && rankEntities.size() > 0) {
			App.Instance().showToast(R.string.loading_more_failed_toast);
		} else {
			recyclerView.showEmptyView("重试一下", true, new RankHeaderRefreshListener(this));
		}
	}

	class RankAdapter extends RecyclerView.Adapter<RankAdapter.RankViewHolder>{
		final RankFragment fragment = RankFragment.this;
		@Override
		public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rank_item, parent, false);
			return new RankAdapter.RankViewHolder(contentView);
		}

		@Override
		public void onBindViewHolder(RankViewHolder holder, int position) {
			RankEntity data = rankEntities.get(position);
			if (data != null) {
				// Orders are 0-based and parsed from text, so order "0" shows as "1".
				holder.rankText.setText(""+(Integer.valueOf(data.getOrder())+1));
				ImageLoader.getInstance().displayImage(data.getAvatarUrl(), holder.avatarIcon, ImageOptions.getDefaultDisplayOption(R.drawable.common_default_userphoto_78));
				holder.nameText.setText(data.getScreenName());
				// Newlines are removed so the description fits on one line.
				holder.lastDistanceText.setText(data.getLastDistanceDesc().replace("\n", ""));
				String total = AppUtils.getDistacneStr(data.getTotal());
				holder.distanceText.setText(total.trim());
				SportsTextFormatter.setBigNumberFont(getActivity(), holder.distanceText);
				
				// highlight the row of the user the ranking was opened for
				if (userId == data.getDigitalId()) {
					// Both branches set every colour, because holders are reused between the
					// user's row and other rows.
					holder.rootView.setBackgroundColor(holder.rootView.getResources().getColor(R.color.default_green_color));
					holder.rankText.setTextColor(Color.WHITE);
					holder.nameText.setTextColor(Color.WHITE);
					holder.lastDistanceText.setTextColor(Color.WHITE);
					holder.distanceText.setTextColor(Color.WHITE);
					holder.distanceUnitText.setTextColor(Color.WHITE);
				} else {
					holder.rootView.setBackgroundColor(Color.WHITE);
					holder.rankText.setTextColor(holder.rootView.getResources().getColor(R.color.color_72000000));
					holder.nameText.setTextColor(holder.rootView.getResources().getColor(R.color.dynamic_text_color));
					holder.lastDistanceText.setTextColor(holder.rootView.getResources().getColor(R.color.dynamic_text_color));
					holder.distanceText.setTextColor(holder.rootView.getResources().getColor(R.color.default_green_color));
					holder.distanceUnitText.setTextColor(holder.rootView.getResources().getColor(R.color.default_green_color));
				}
				
				// Orders 0 to 2 show an icon from getRankIcon and hide the number text.
				if (Integer.valueOf(data.getOrder()) < 3) {
					int iconResId = getRankIcon(Integer.valueOf(data.getOrder()));
					if (iconResId != 0) {
						holder.rankIcon.setVisibility(View.VISIBLE);
						holder.rankIcon.setImageResource(iconResId);
					}
					holder.rankText.setVisibility(View.GONE);
				} else {
					holder.rankText.setVisibility(View.VISIBLE);
					holder.rankIcon.setVisibility(View.GONE);
				}
				
				// A new throttled click subscription, at most one click per 500 ms, is made on
				// every bind for the row's entity.
				RxView.clicks(holder.rootView)
				.throttleFirst(500, TimeUnit.MILLISECONDS)
				.subscribe(new RankItemProfileAction(this, data));
			}
		}

		/**
		 * Maps orders 0, 1 and 2 to the first, second and third icons. Any other order returns 0,
		 * and the caller then leaves the icon unchanged.
		 */
		private int getRankIcon(int rankOrder) {
			int iconResId = 0;
			switch (rankOrder) {
			case 0:
				iconResId = R.drawable.icon_first; 
				break;
			
			case 1:
				iconResId = R.drawable.icon_second; 
				break;
			case 2:
				iconResId = R.drawable.icon_third; 
				break;
			}
			return iconResId;
		}
		
		@Override
		public int getItemCount() {
			// Returns zero when rankEntities is null or empty.
			return rankEntities != null && rankEntities.size() > 0 ? rankEntities.size() : 0;
		}
		
		/**
		 * Looks up the row's views once when the holder is created.
		 */
		class RankViewHolder extends RecyclerView.ViewHolder {
			public View rootView;
			public ImageView rankIcon;
			public TextView rankText;
			public CircleImageView avatarIcon;
			public TextView nameText;
			public TextView lastDistanceText;
			public TextView distanceText;
			public TextView distanceUnitText;
			
			public RankViewHolder(View itemView) {
				super(itemView);
				rootView = itemView;
				rankIcon = (ImageView) itemView.findViewById(R.id.iv_rank);
				rankText = (TextView) itemView.findViewById(R.id.tv_rank);
				avatarIcon = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
				nameText = (TextView) itemView.findViewById(R.id.tv_name);
				lastDistanceText = (TextView) itemView.findViewById(R.id.tv_last_distance);
				distanceText = (TextView) itemView.findViewById(R.id.tv_distance);
				distanceUnitText = (TextView) itemView.findViewById(R.id.tv_distance_unit);
			}
			
		}
	}
}
