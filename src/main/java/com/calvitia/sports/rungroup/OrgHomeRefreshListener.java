/*
 * Drives ranking paging for the org home fragment: pull-to-refresh resets fragment.page to 0,
 * load-more advances it by one, and both then call loadRankings.
 */
package com.calvitia.sports.rungroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class OrgHomeRefreshListener implements XRecyclerView.LoadingListener {

	final RungroupOrgHomeFragment1 fragment;
	
	OrgHomeRefreshListener(RungroupOrgHomeFragment1 fragment)
	{
		this.fragment = fragment;
	}	
	
	@Override
	public void onRefresh() {
		fragment.page = 0;
		fragment.loadRankings();
	}

	@Override
	public void onLoadMore() {
		fragment.page++;
		fragment.loadRankings();
	}
}
