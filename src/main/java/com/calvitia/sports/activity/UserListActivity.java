/*
 * Shows a paged list of either the fans or the follows of the user identified by digitalId, read
 * from the intent extras. onPostCreate starts a header refresh. loadUsers picks the fans or
 * follows request for the current pageIndex, and onUsersLoaded fills or extends the adapter. Pages
 * hold 15 users, and pageIndex advances only after a non-empty page arrives.
 */
package com.calvitia.sports.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.adapter.UserListAdapter;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.entity.BaseUserEntity;
import com.calvitia.sports.utils.DebugLog;
import com.calvitia.sports.views.DividerItemDecoration;

import java.util.List;

public class UserListActivity extends BaseActivity{
	
	XRecyclerView recyclerView;
	private UserListAdapter userAdapter;
	
	/**
	 * The next page to request. It is reset to 0 on refresh.
	 */
	int pageIndex = 0;
	long digitalId = 0;
	boolean isFans = false;
	private static final int PAGE_SIZE = 15;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bundle = getIntent().getExtras();
		// Without extras, the screen shows a toast, logs, and finishes before any layout is set.
		if (bundle == null) {
			App.Instance().showToast("数据错误");
			DebugLog.e("bundle is null");
			finish();
			return;
		}
		initContentView(R.layout.activity_user_list, false);
		setupView(bundle);
	}
	
	private void setupView(Bundle bundle) {
		recyclerView = (XRecyclerView)findViewById(R.id.recyclerview);
		digitalId = bundle.getLong("digitalId", 0);
		isFans = bundle.getBoolean("isFans", false);
		// Fans use the VIEW_TYPE_FOLLOW row type, and follows use VIEW_TYPE_PLAIN.
		if (isFans) {
			super.initHeadBarRes(View.VISIBLE, R.string.fans, View.GONE);
			userAdapter = new UserListAdapter(this, UserListAdapter.VIEW_TYPE_FOLLOW);
		} else {
			super.initHeadBarRes(View.VISIBLE, R.string.follow, View.GONE);
			userAdapter = new UserListAdapter(this, UserListAdapter.VIEW_TYPE_PLAIN);
		}

		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
		
		recyclerView.setLoadingListener(new UserListPullListener(this));
		recyclerView.setLoadingMoreEnabled(true);
		recyclerView.setAdapter(userAdapter);
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The first refresh is started here, after onCreate has built the recycler view.
		recyclerView.headerViewRefresh();
	}
	
	void loadUsers(boolean refresh,long digitalId,boolean isFans) {
		// A refresh resets the page to 0, so onUsersLoaded replaces the list instead of appending
		// to it.
		if (refresh) {
			pageIndex = 0;
		}
		if (isFans) {
			loadFans(digitalId);
		} else {
			loadFollows(digitalId);
		}
	}
	
	private void loadFans(long digitalId) { 
		ApiRequests.getFans(digitalId, pageIndex, PAGE_SIZE,
				new UserListFansHandler(this));
	}
	
	private void loadFollows(long digitalId) {
		 ApiRequests.getFollows(digitalId, pageIndex, PAGE_SIZE,
				 new UserListFollowsHandler(this, digitalId));
	}
	
	void onUsersLoaded(List<BaseUserEntity> userList) {
		// On the first page, an empty result shows the empty view, and any other result replaces
		// the list. On later pages, an empty result changes nothing. For example, pages of 15, 15
		// and 4 users leave pageIndex at 3, and an empty fourth page keeps it at 3.
		if (pageIndex == 0) {
			if (userList == null || userList.size() == 0) {
				showEmptyView();
				return;
			} else {
				pageIndex++;
				userAdapter.setList(userList);
			}
		} else {
			if (userList == null || userList.size() == 0) {
				return;
			} else {
				userAdapter.addList(userList);
				pageIndex++;
			}
		}
		userAdapter.notifyDataSetChanged();
	}
	
	final void showEmptyView() {
		recyclerView.showEmptyView("空空如也~", false, null);
	}
	
	final void onLoadMoreFailed() {
		// If users are already shown, a failure only shows a toast. Otherwise an empty view with a
		// click listener replaces the list.
		if (userAdapter.getCount() > 0) {
			App.Instance().showToast(R.string.loading_more_failed_toast);
		} else {
			recyclerView.showEmptyView("", true, new UserListHeaderClickListener(this));
		}
	}

}
