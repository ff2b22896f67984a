/*
 * Pages the signed-in member list with a cursor: refresh clears lastMemberId to start over, and
 * load-more reuses the value SigninedMemberResponseHandler stored from the last reply.
 */
package com.calvitia.sports.rungroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class SigninedListRefreshListener implements XRecyclerView.LoadingListener {

	final RungroupActiveSigninedListActivity activity;
	
	SigninedListRefreshListener(RungroupActiveSigninedListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		activity.lastMemberId = "";
		activity.loadMembers();
	}

	@Override
	public void onLoadMore() {
		activity.loadMembers();
	}
}
