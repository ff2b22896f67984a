/*
 * Receives one page of a user's moments for the profile screen, passes it to showMoments and
 * stores the cursor for the next page; on error it removes whichever footer the page index
 * implies.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.MomentListRet;
import com.calvitia.sports.entity.MomentsEntity;
import com.calvitia.sports.utils.DebugLog;

import java.util.List;

class MomentListHandler extends PaopaoResponseHandler {
	
	final ProfileSherlockActivity activity;
	
	MomentListHandler(ProfileSherlockActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(BaseResponseInfo response) {
		MomentListRet momentListRet = (MomentListRet) response;
		List<MomentsEntity> newMoments = null;
		if(null == momentListRet) {
			DebugLog.e("MomentListRet is null");
			activity.updateFooter();
		} else {
			newMoments = momentListRet.getResponse().getDatas();
			// Code 202 marks the last page, so the footer is updated and moreState set to 0, but
			// the returned items are still shown.
			if(momentListRet.getCode() == 202) {
				// 已经到了末页
				activity.updateFooter();
				activity.moreState = 0;
			}
			
			activity.lastMomentId = momentListRet.getResponse().getLastSid();
			activity.showMoments(newMoments);
		}
	}
	
	@Override
	public void onError(BaseResponseInfo response) {
		// 加载更多
		if(activity.pageIndex > 0) {
			App.Instance().showToast("加载更多失败，请重新尝试！");
			activity.listView.removeFooterView(activity.loadingFooter);
		} else {
			activity.listView.removeFooterView(activity.moreFooter);
		}
	}
	
	@Override
	public void onFinish() {
	}
}
