/*
 * Runs a paged search for run teams and shows the hits in a list, ending with a load-more row
 * while more pages may follow. The query comes from the "run_group_search_text" extra and is
 * searched right away; the search button replaces it and resets paging. searchTeams shows a
 * progress dialog and passes searchText, pageSize, pageIndex and cursor to
 * ApiRequests.searchRunTeam with a SearchResponseHandler holding this activity. showResults and
 * showEmptyState switch the screen between the result list and an empty panel. teamList, noMore,
 * isLoading and selectedIndex are package-visible state alongside them.
 */
package com.calvitia.sports.rungroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.response.GetRecommendRunTeamRet;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.views.CircleImageView;
import com.calvitia.sports.views.DividerItemDecoration;

import java.util.List;

public class RunGroupSearchActivity extends BaseActivity implements View.OnClickListener {
	
	SearchAdapter searchAdapter;
	
	EditText searchEdit;
	private String searchText;
	
	List<GetRecommendRunTeamRet.RunGroupEntity> teamList;
	/**
	 * This fixed page size is sent with every request. pageIndex and cursor start at 0 for a fresh
	 * search.
	 */
	int pageSize = 15;
	int pageIndex;
	long cursor;
	boolean noMore;
	boolean isLoading;
	
	int selectedIndex;
	
	private LinearLayout emptyLayout;
	private RecyclerView resultList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rungroup_search);
		
		Intent intent = getIntent();
		searchText = intent.getStringExtra("run_group_search_text");
		
		initViews();
		
		searchTeams();
	}
	
	final void searchTeams() {
		ProgressDialogHelper.showProgress(RunGroupSearchActivity.this);
		ApiRequests.searchRunTeam(searchText, pageSize, pageIndex, cursor, new SearchResponseHandler(RunGroupSearchActivity.this));
	}
	
	/**
	 * The empty panel view is inflated only on first use and reused after that. isNetwork chooses
	 * between a retry button with the no-network tip and a plain no-results tip.
	 */
	void showEmptyState(boolean isNetwork) {
		resultList.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
		
		LinearLayout layout = emptyLayout.getChildCount() == 0
				? (LinearLayout) View.inflate(RunGroupSearchActivity.this, R.layout.layout_empty_state, null)
				: (LinearLayout) emptyLayout.getChildAt(0);
		TextView emptyTv = (TextView) layout.findViewById(R.id.layout_empty_tv);
		Button emptyBtn = (Button) layout.findViewById(R.id.layout_empty_btn);
		
		if (isNetwork) {
			emptyBtn.setVisibility(View.VISIBLE);
			emptyBtn.setText("重试一下");
			emptyBtn.setOnClickListener(new SearchButtonClickListener(this));
			emptyTv.setText(R.string.tips_no_network);
		} else {
			emptyBtn.setVisibility(View.GONE);
			emptyTv.setText(R.string.tips_no_search);
		}
		
		// Adding the view only when the container is empty keeps a single child, so the reuse
		// branch above always finds the panel at index 0.
		if (emptyLayout.getChildCount() == 0)
			emptyLayout.addView(layout);
	}
	
	final void showResults() {
		resultList.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
		
		// Page 0 means a new search, so a new adapter replaces the old results. Later pages only
		// notify the existing adapter that teamList has grown.
		if (pageIndex == 0) {
			searchAdapter = new SearchAdapter();
			resultList.setAdapter(searchAdapter);
		} else {
			searchAdapter.notifyDataSetChanged();
		}
		
		resultList.addOnScrollListener(new SearchScrollListener(this));
	}
	
	private void initViews() {
		initHeadBarRes(0, R.string.run_group_search, 4);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		resultList = (RecyclerView) findViewById(R.id.recyclerview);
		resultList.setLayoutManager(new LinearLayoutManager(this));
		resultList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
		
		searchEdit = (EditText) findViewById(R.id.search_edittext);
		Button searchBtn = (Button) findViewById(R.id.search_btn);
		searchBtn.setOnClickListener(this);
		
		searchEdit.setText(searchText);
		// Places the cursor after the trimmed prefilled text.
		searchEdit.setSelection(searchEdit.getText().toString().trim().length());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			if (resultCode == Activity.RESULT_OK) {
				// On RESULT_OK this expects data with extras. Only a status of 1 or 2 is copied
				// onto the entry at selectedIndex; any other value leaves that entry unchanged.
				int appliedStatus = data.getExtras().getInt("appliedStatus", 0);
				if (appliedStatus == 1) {
					teamList.get(selectedIndex).setAppliedStatus(1);
				} else if (appliedStatus == 2) {
					teamList.get(selectedIndex).setAppliedStatus(2);
				}
			}
			break;
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.search_btn:
			// The text is trimmed so that whitespace-only input counts as empty and is refused
			// with a toast.
			searchText = searchEdit.getText().toString().trim();
			if (TextUtils.isEmpty(searchText)) {
				App.Instance().showToast("搜索内容不能为空");
			} else {
				// Resetting pageIndex, cursor and noMore starts paging over. It also makes
				// showResults build a new adapter.
				pageIndex = 0;
				cursor = 0;
				noMore = false;
				searchTeams();
			}
			break;
		}
	}
	
	class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		final RunGroupSearchActivity activity = RunGroupSearchActivity.this;

		
		private static final int TYPE_TEAM = 0;
		private static final int TYPE_LOAD_MORE = 1;

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// The holder stays null only for a view type other than the two that getItemViewType
			// returns.
			RecyclerView.ViewHolder viewHolder = null;
			if (viewType == TYPE_TEAM) {
				LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(RunGroupSearchActivity.this).inflate(R.layout.item_rungroup, parent, false);
				viewHolder = new TeamViewHolder(itemLayout);
			} else if (viewType == TYPE_LOAD_MORE) {
				View itemView = LayoutInflater.from(RunGroupSearchActivity.this).inflate(R.layout.layout_load_more, parent, false);
				viewHolder = new LoadMoreViewHolder(itemView);
			}
			return viewHolder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			// Load-more rows have nothing to bind, so only team rows are filled in.
			if (holder instanceof TeamViewHolder) {
				TeamViewHolder itemHolder = (TeamViewHolder) holder;
				GetRecommendRunTeamRet.RunGroupEntity entity = teamList.get(position);
				itemHolder.nameTv.setText(entity.getName());
				itemHolder.locationTv.setText("所在地：" + entity.getLocationCity());
				itemHolder.memberNumTv.setText("成员数：" + entity.getMemberNum());
				DisplayImageOptions options = ImageOptions.getDefaultDisplayOption(R.drawable.icon_default_rungroup);
				ImageLoader.getInstance().displayImage(entity.getHeaderUrl(), itemHolder.iconIv, options);
				// The listener gets the row's position and entity, which ties a tapped row to its
				// index in teamList.
				itemHolder.itemLayout.setOnClickListener(new RunGroupItemClickListener3(this, position, entity));
			}
		}

		/** Adds a trailing load-more row while more pages may follow. */
		@Override
		public int getItemCount() {
			// For example, 15 teams with noMore false give 16 rows, the last being load-more. With
			// noMore true the same teams give 15 rows. An empty list gives 0 rows either way.
			return noMore ? teamList.size() : teamList.size() == 0 ? 0 : teamList.size() + 1;
		}
		
		@Override
		public int getItemViewType(int position) {
			// With 15 teams and noMore false, position 15 is the last of 16 rows and becomes
			// load-more. Every other position is a team row.
			return !noMore && position + 1 == getItemCount() ? TYPE_LOAD_MORE : TYPE_TEAM;
		}
		
		class TeamViewHolder extends RecyclerView.ViewHolder {
			
			LinearLayout itemLayout;
			TextView nameTv;
			TextView locationTv;
			TextView memberNumTv;
			CircleImageView iconIv;
			
			public TeamViewHolder(View itemView) {
				super(itemView);
				
				this.itemLayout = (LinearLayout) itemView;
				this.nameTv = (TextView) itemView.findViewById(R.id.run_group_name_tv);
				this.locationTv = (TextView) itemView.findViewById(R.id.run_group_location_tv);
				this.memberNumTv = (TextView) itemView.findViewById(R.id.run_group_nums_tv);
				this.iconIv = (CircleImageView) itemView.findViewById(R.id.run_group_icon);
			}
		}
		
		class LoadMoreViewHolder extends RecyclerView.ViewHolder {

			public LoadMoreViewHolder(View itemView) {
				super(itemView);
			}
			
		}
	}
	
}
