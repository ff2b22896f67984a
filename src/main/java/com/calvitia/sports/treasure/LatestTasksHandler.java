/*
 * Receives the latest treasure tasks for the list activity. On response code 0 with a non-empty
 * list, it replaces the activity's task list and refreshes its adapter.
 */
package com.calvitia.sports.treasure;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetLatestTreasureTasksRet;

class LatestTasksHandler extends PaopaoResponseHandler {
	
	final TreasureListActivity activity;
	LatestTasksHandler(TreasureListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(BaseResponseInfo response) {
		if (response.getCode() == 0) {
			GetLatestTreasureTasksRet ret = (GetLatestTreasureTasksRet) response;
			// An empty or missing list keeps the tasks already shown; errors and completion are
			// ignored.
			if (ret.getResponse() != null && ret.getResponse().size() > 0) {
				activity.taskList = ret.getResponse();
				activity.refreshAdapter();
			}
		}
	}

	@Override
	public void onError(BaseResponseInfo response) {

	}

	@Override
	public void onFinish() {

	}
}
