/*
 * Handles a page of signed-in members: it passes the reply to the activity, then removes the
 * header view when members came back and enables load-more for a page of 15 or more, or else shows
 * the empty view.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetOrgActivitySigninMemberRet;

class SigninedMemberResponseHandler extends PaopaoResponseHandler {

	final RungroupActiveSigninedListActivity activity;
	
	SigninedMemberResponseHandler(RungroupActiveSigninedListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onFinish() {
		activity.recyclerView.refreshComplete();
		activity.recyclerView.loadMoreComplete();
	}

	@Override
	public void onError(BaseResponseInfo responseInfo) {
	}

	@Override
	public void onSuccess(BaseResponseInfo responseInfo) {
		GetOrgActivitySigninMemberRet ret = (GetOrgActivitySigninMemberRet) responseInfo;
		activity.onMembersLoaded(ret.getResponse());
		if (ret.getResponse().getMemberVec() != null
				&& ret.getResponse().getMemberVec().size() > 0) {

			if (activity.recyclerView.isHadHeaderView()) {
				activity.recyclerView.removeHeaderView();
			}

			if (ret.getResponse().getMemberVec().size() >= 15) {
				activity.recyclerView.setLoadingMoreEnabled(true);
			}
		} else {
			// The empty view is also shown for an empty load-more page, not only for the first
			// one.
			activity.showEmptyView();
		}
		// The cursor is updated from getLastTime on every reply, empty or not, and the next
		// load-more uses that value.
		activity.lastMemberId = ret.getResponse().getLastTime();
	
	}

}
