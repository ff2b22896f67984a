/*
 * Handles ranking replies for the org home fragment: on finish it ends the refresh and load-more
 * states, and on code 0 it passes the data to handleRankResponse and may enable paging.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetOrgRankRet;

class OrgRankResponseHandler extends PaopaoResponseHandler {

	final RungroupOrgHomeFragment1 fragment;
	
	OrgRankResponseHandler(RungroupOrgHomeFragment1 fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onFinish() {
		fragment.recyclerView.refreshComplete();
		fragment.recyclerView.loadMoreComplete();
	}

	@Override
	public void onError(BaseResponseInfo responseInfo) {
	}

	@Override
	public void onSuccess(BaseResponseInfo responseInfo) {
		if (responseInfo.getCode() == 0) {
			GetOrgRankRet r = (GetOrgRankRet) responseInfo;
			fragment.handleRankResponse(r);

			// Index 1 checks the run-team list and any other index checks the member list; 15 or
			// more entries switch load-more on, and nothing here switches it off.
			if (fragment.index == 1) {
				if (r.getResponse().getRunTeamSortVec().size() >= 15) {
					fragment.recyclerView.setLoadingMoreEnabled(true);
				}
			} else {
				if (r.getResponse().getMemberSortVec().size() >= 15) {
					fragment.recyclerView.setLoadingMoreEnabled(true);
				}
			}
		}

	}

}
