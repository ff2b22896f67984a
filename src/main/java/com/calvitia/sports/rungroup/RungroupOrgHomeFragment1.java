/*
 * Shows an organisation's weekly step ranking in an XRecyclerView, either run groups (index 1) or
 * members (any other index), with a blank header spacer at adapter position 0. loadRankings
 * requests one page of 15 entries for orgId and rankType, using an OrgRankResponseHandler bound to
 * this fragment. handleRankResponse merges the returned page: page 0 replaces the list and fills
 * the floating own-rank bar, and later pages are appended. The row at position p shows list item
 * p-1 with rank number p, so myOrder can be compared directly with adapter positions.
 * updateSuspendLayout hides the floating bar while the user's own row is on screen. adjustScroll
 * and reflushList let the host shift the list when the header height changes, or reload it with a
 * new rank type.
 */
package com.calvitia.sports.rungroup;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.api.response.GetOrgRankRet;
import com.calvitia.sports.fragments.BaseFragment;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.utils.SportsTextFormatter;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.views.CircleImageView;
import com.calvitia.sports.views.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class RungroupOrgHomeFragment1 extends BaseFragment {
	private View rootView;

	private OrgRankAdapter adapter;
	/**
	 * There is one list per mode. Only the list matching index is counted, shown and appended to.
	 */
	private List<GetOrgRankRet.OrgRankRungroupEntity> rungroupList = new ArrayList<GetOrgRankRet.OrgRankRungroupEntity>();
	private List<GetOrgRankRet.OrgRankUserEntity> memberList = new ArrayList<GetOrgRankRet.OrgRankUserEntity>();

	private LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
	XRecyclerView recyclerView;

	/**
	 * index is fixed from the arguments and decides which list and which bindings are used.
	 * rankType is only what gets sent to the server.
	 */
	int index;
	/**
	 * The page number is sent with each request. The value 0 means the response replaces the list
	 * instead of extending it.
	 */
	int page = 0;
	private int pageSize = 15;
	private String orgId;
	/**
	 * rankType starts equal to index and is changed only by reflushList.
	 */
	private int rankType;
	private float headerOffset;

	private float touchStartY = -1;
	private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
	private int scrollOffset = 0;
	int scrollDistance;
	private Handler handler = new Handler();

	/**
	 * The "index" and "org" keys must match the ones read back in onCreate.
	 */
	public static RungroupOrgHomeFragment1 newInstance(String orgId, int index) {
		Bundle args = new Bundle();
		args.putInt("index", index);
		args.putString("org", orgId);
		RungroupOrgHomeFragment1 fragment = new RungroupOrgHomeFragment1();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			index = args.getInt("index");
			orgId = args.getString("org");
			// rankType is seeded from index, so the first request asks for the same ranking the
			// adapter displays.
			rankType = index;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_list, container, false);
		// Views are set up before the first request because handleRankResponse uses recyclerView.
		initViews();
		loadRankings();
		return rootView;
	}

	private void initViews() {
		recyclerView = (XRecyclerView) rootView.findViewById(R.id.recyclerview);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
		// Pull-to-refresh and load-more are both switched off, but the loading listener is still
		// attached.
		recyclerView.setPullRefreshEnabled(false);
		recyclerView.setLoadingMoreEnabled(false);
		recyclerView.setLoadingListener(new OrgHomeRefreshListener(this));
		recyclerView.addOnScrollListener(new OrgHomeScrollListener(this));
	}

	/**
	 * The list is shifted by the change in header height. For example, a header growing from 200
	 * to 260 gives scrollDistance 60, and item 0 is placed with offset -60, which moves the
	 * content up by 60 px.
	 */
	public void adjustScroll(int oldHeaderHeight, int newHeaderHeight) {
		scrollDistance = newHeaderHeight - oldHeaderHeight;
		LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
				.getLayoutManager();
		layoutManager.scrollToPositionWithOffset(0, -scrollDistance);
	}

	/**
	 * Resets to page 0 with a new rank type and reloads. Because page is 0, the response replaces
	 * the current list instead of appending to it.
	 */
	public void reflushList(int index) {
		rankType = index;
		page = 0;
		recyclerView.resetData();

		loadRankings();
	}

	/**
	 * This is the user's own rank, set from each page-0 response. It is compared with adapter
	 * positions for row highlighting and for the floating bar.
	 */
	private int myOrder;

	/**
	 * Page 0 replaces the list for the current mode and rebinds the floating bar. Any other page
	 * appends to the list and leaves the bar as it is.
	 */
	final void handleRankResponse(GetOrgRankRet ret) {
		if (index == 1) { // 跑团排行
			if (page == 0) {
				rungroupList = ret.getResponse().getRunTeamSortVec();
				bindSuspendView(ret);
			} else {
				rungroupList.addAll(ret.getResponse().getRunTeamSortVec());
			}
		} else {
			if (page == 0) {
				memberList = ret.getResponse().getMemberSortVec();
				bindSuspendView(ret);
			} else {
				memberList.addAll(ret.getResponse().getMemberSortVec());
			}
		}
		// The adapter is created on the first response and reused after that. Later responses only
		// notify it of the data change.
		if (adapter == null) {
			adapter = new OrgRankAdapter();
			recyclerView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		// The runnable is queued on the view's message queue instead of running inline, so it runs
		// after this method and the adapter update return.
		recyclerView.post(new OrgHomeUpdateRunnable(this));
	}

	/**
	 * 自己的名次在屏幕内时隐藏悬浮视图，否则显示
	 */
	final void updateSuspendLayout() {
		int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
		int lastvisibleItem = layoutManager.findLastVisibleItemPosition();
		boolean isInScreen = false;
		// Both bounds are strict. For example, with rows 0–8 visible, myOrder 5 hides the bar
		// while myOrder 8 shows it.
		if (myOrder > firstVisibleItem && myOrder < lastvisibleItem)
			isInScreen = true;
		LinearLayout suspendLayout = (LinearLayout) rootView.findViewById(R.id.suspend_layout);
		if (isInScreen) {
			suspendLayout.setVisibility(View.GONE);
			// When the bar is hidden, the bottom padding is removed. When it is shown, padding
			// based on a value of 55 is added.
			recyclerView.setPadding(0, 0, 0, 0);
		} else {
			suspendLayout.setVisibility(View.VISIBLE);
			recyclerView.setPadding(0, 0, 0, com.jcodecraeer.xrecyclerview.f.dip2px(App.Instance().getApplicationContext(), 55.0F));
		}
	}

	/**
	 * Fills the floating own-rank bar from a page-0 response. It sets myOrder, the step total with
	 * its unit, and either the user's team name and team image (run-group mode) or "me" with the
	 * current user's avatar.
	 */
	private void bindSuspendView(GetOrgRankRet ret) {
		LinearLayout suspendLayout = (LinearLayout) rootView.findViewById(R.id.suspend_layout);
		TextView nameTV = (TextView) rootView.findViewById(R.id.suspend_name_tv);
		CircleImageView suspendIcon = (CircleImageView) rootView.findViewById(R.id.suspend_icon);
		TextView orderTV = (TextView) rootView.findViewById(R.id.suspend_order_tv);
		TextView distanceNumTV = (TextView) rootView.findViewById(R.id.suspend_distance_tv);
		TextView distanceUnitTV = (TextView) rootView.findViewById(R.id.suspend_distance_unit_tv);

		GetOrgRankRet.OrgRankVec orgRankVec = ret.getResponse();
		myOrder = orgRankVec.getMyOrder();
		orderTV.setText(myOrder + "");
		String distanceStr = TimeUtils.formatTotalStep(orgRankVec.getMySteps());
		distanceNumTV.setText(distanceStr);
		// The unit label switches to the ten-thousand-steps unit at 100000 steps or more. Below
		// that it shows plain steps.
		if (orgRankVec.getMySteps() >= 100000) {
			distanceUnitTV.setText("万步");
		} else {
			distanceUnitTV.setText("步");
		}
		if (index == 1) {
			nameTV.setText(orgRankVec.getMyTeamName());
			ImageLoader.getInstance().displayImage(orgRankVec.getTeamHead(), suspendIcon, ImageOptions.getDefaultDisplayOption(R.drawable.icon_default_rungroup));
		} else {
			nameTV.setText("我");
			ImageLoader.getInstance().displayImage(UserManager2.getInstance().getCurrentUser().getAvatarUrl(), suspendIcon,
					ImageOptions.getDefaultDisplayOption(R.drawable.common_default_userphoto_78));
		}
	}

	final void loadRankings() {
		OrgRankResponseHandler handler = new OrgRankResponseHandler(this);
		ApiRequests.getOrgRank(0, orgId, rankType, pageSize, page, handler);
	}

	/**
	 * Row types depend only on position: 0 is the header spacer, the last position is the footer
	 * type, and everything else is a normal row. Normal and footer rows use the same ranking
	 * layout.
	 */
	class OrgRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		final RungroupOrgHomeFragment1 fragment = RungroupOrgHomeFragment1.this;


		private static final int typeNormal = 0;
		private static final int typeLast = 1;
		private static final int typeHeader = 2;
		private View headerView;

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder viewHolder = null;
			if (viewType == typeNormal) {
				FrameLayout itemLayout = (FrameLayout) LayoutInflater
						.from(getActivity()).inflate(
								R.layout.item_org_ranking, parent, false);
				viewHolder = new RankViewHolder(itemLayout);
			} else if (viewType == typeLast) {
				FrameLayout itemLayout = (FrameLayout) LayoutInflater
						.from(getActivity()).inflate(
								R.layout.item_org_ranking, parent, false);
				// Only the last row gets a global layout listener, attached to its own view.
				itemLayout.getViewTreeObserver().addOnGlobalLayoutListener(new OrgRankFooterLayoutListener(this,itemLayout));
				viewHolder = new RankViewHolder(itemLayout);
			} else if (viewType == typeHeader) {
				// One header view is created and reused for every header holder; the list attaches
				// it itself. Its height comes from RunGroupOrgHomeActivity1, so the cast requires the
				// fragment to be hosted in that activity.
				if (headerView == null) {
					headerView = new View(parent.getContext());
					headerView.setLayoutParams(new RecyclerView.LayoutParams(
							RecyclerView.LayoutParams.MATCH_PARENT,
							((RunGroupOrgHomeActivity1) getActivity())
									.getHeaderViewHeight()));
				}
				viewHolder = new RankViewHolder(headerView);
			}
			return viewHolder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

			// Position 0 is the header spacer, which has no rank fields, so it is never bound.
			if (position > 0) {
				RankViewHolder rankHolder = (RankViewHolder) holder;
				// In both modes, adapter position p reads list index p-1. For example, position 1
				// shows the first entry.
				if (index == 1) {
					// The divider is the FrameLayout's second child. It is shown only on the last
					// row and hidden on recycled rows elsewhere.
					View divider = ((FrameLayout) rankHolder.itemView).getChildAt(1);
					if (divider != null) {
						if (position == getItemCount() - 1) {
							divider.setVisibility(View.VISIBLE);
						} else {
							divider.setVisibility(View.GONE);
						}
					}
					// 跑团排行
					final GetOrgRankRet.OrgRankRungroupEntity entity = rungroupList.get(position - 1);
					rankHolder.nameText.setText(entity.getRunTeamName());
					rankHolder.subText.setText(entity.getAffiliatedOrgName());
					String distanceStr = TimeUtils.formatTotalStep(entity.getWeekWalkSteps());
					rankHolder.distanceText.setText(distanceStr);
					if (entity.getWeekWalkSteps() >= 100000) {
						rankHolder.distanceUnitText.setText("万步");
					} else {
						rankHolder.distanceUnitText.setText("步");
					}
					// A new listener is attached on each bind, so a recycled row never keeps the
					// click target of the entity it showed before.
					rankHolder.itemView.setOnClickListener(new RunTeamIntroClickListener(this, entity)
					);
					if (entity.getOrder() == position) {
						rankHolder.nameText.setTextColor(getResources().getColor(R.color.default_green_color));
					} else {
						rankHolder.nameText.setTextColor(getResources().getColor(R.color.gray_323232));
					}

					// The name is green when this row's position equals the user's own rank, and
					// gray otherwise.
					if (myOrder == position) {
						rankHolder.nameText.setTextColor(getResources().getColor(R.color.default_green_color));
					} else {
						rankHolder.nameText.setTextColor(getResources().getColor(R.color.gray_323232));
					}
				} else {
					// 成员排行
					final GetOrgRankRet.OrgRankUserEntity entity = memberList.get(position - 1);
					rankHolder.nameText.setText(entity.getName());
					rankHolder.subText.setText(entity.getAffiliatedRunTeamName());
					String distanceStr = TimeUtils.formatTotalStep(entity.getWeekWalkSteps());
					rankHolder.distanceText.setText(distanceStr);
					if (entity.getWeekWalkSteps() >= 100000) {
						rankHolder.distanceUnitText.setText("万步");
					} else {
						rankHolder.distanceUnitText.setText("步");
					}

					rankHolder.itemView.setOnClickListener(new UserProfileClickListener(this, entity));

					if (myOrder == position) {
						rankHolder.nameText.setTextColor(getResources().getColor(R.color.default_green_color));
					} else {
						rankHolder.nameText.setTextColor(getResources().getColor(R.color.gray_323232));
					}
				}
				// The big-number font is applied to the step count in both modes.
				SportsTextFormatter
						.setBigNumberFont(getActivity(), rankHolder.distanceText);
				// Positions 1–3 show medal backgrounds with no text. Position 0 never reaches here
				// because it is skipped above.
				if (position < 4) {
					rankHolder.rankText.setText("");
					if (position == 1) {
						rankHolder.rankText.setBackgroundResource(R.drawable.icon_medal1_big);
					} else if(position == 2) {
						rankHolder.rankText.setBackgroundResource(R.drawable.icon_medal2_big);
					} else if(position == 3) {
						rankHolder.rankText.setBackgroundResource(R.drawable.icon_medal3_big);
					}
				} else {
					rankHolder.rankText.setText("" + position);
					// The background is cleared because a recycled holder may still carry a medal
					// drawable from a top-three row.
					rankHolder.rankText.setBackground(null);
				}
			}
		}

		@Override
		public int getItemCount() {
			// One extra item is counted for the header spacer. For example, 3 run groups give 4
			// items: the header at position 0 and rows at positions 1–3.
			return index == 1 ? rungroupList.size() + 1 : memberList.size() + 1;
		}

		@Override
		public int getItemViewType(int position) {
			// With 4 items, position 0 is the header, position 3 is the footer type, and positions
			// 1–2 are normal rows. With an empty list, the single item is at position 0 and counts
			// as the header.
			if (position == 0) {
				return typeHeader;
			} else if (position == (getItemCount() - 1)) {
				return typeLast;
			} else {
				return typeNormal;
			}
		}

		/**
		 * Holds the ranking row's text views. For the header spacer, the lookups find nothing,
		 * which is why position 0 is never bound.
		 */
		class RankViewHolder extends RecyclerView.ViewHolder {
			View itemView;
			TextView rankText;
			TextView nameText;
			TextView subText;
			TextView distanceText;
			TextView distanceUnitText;

			public RankViewHolder(View itemView) {
				super(itemView);
				this.itemView = itemView;
				rankText = (TextView) itemView.findViewById(R.id.item_org_ranking_tv);
				distanceText = (TextView) itemView.findViewById(R.id.item_org_ranking_distances_tv);
				distanceUnitText = (TextView) itemView.findViewById(R.id.item_org_ranking_distances_unit_tv);
				nameText = (TextView) itemView.findViewById(R.id.item_org_ranking_content);
				subText = (TextView) itemView.findViewById(R.id.item_org_ranking_subcontent);
			}
		}

		class EmptyViewHolder extends RecyclerView.ViewHolder {

			public EmptyViewHolder(View itemView) {
				super(itemView);
			}
		}
	}

}
