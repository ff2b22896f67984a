/*
 * Response handler for the marathon data request. A successful response is stored on the given
 * UserManager and cached as JSON in preferences, while an error calls loadMarathonData on that
 * same UserManager.
 */
package com.calvitia.sports.manager;

import com.alibaba.fastjson.JSON;
import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetMyMarathonDataRet;
import com.calvitia.sports.utils.PrefUtils;

class MyMarathonDataHandler extends PaopaoResponseHandler {
	final UserManager userManager;
	MyMarathonDataHandler(UserManager userManager) {
		super();
		this.userManager = userManager;
	}

	@Override
	public void onSuccess(BaseResponseInfo response) {
		// The cast assumes the response is a GetMyMarathonDataRet. A null response leaves the
		// field null and skips the preference write.
		userManager.marathonData = (GetMyMarathonDataRet) response;

		if(userManager.marathonData == null) {
			return;
		}

        PrefUtils.setMyMarathonResponse(App.Instance(), JSON.toJSONString(userManager.marathonData));
	}
	
	@Override
	public void onFinish() {

	}

	@Override
	public void onError(BaseResponseInfo errorInfo) {
		userManager.loadMarathonData();
	}
}
