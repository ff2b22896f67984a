/*
 * Stores a successful marathon config reply (code 0) in the manager and persists it as JSON in
 * preferences, so loadMarathonConfig can restore it on the next start.
 */
package com.calvitia.sports.manager;

import com.alibaba.fastjson.JSON;
import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.MarathonConfigRet;
import com.calvitia.sports.utils.PrefUtils;

class MarathonConfigResponseHandler extends PaopaoResponseHandler{
	final ConfigManager manager;
	
	MarathonConfigResponseHandler(ConfigManager owner) {
		this.manager = owner;
	}
	
	@Override
	public void onSuccess(BaseResponseInfo baseResponse) {
		MarathonConfigRet marathonConfig = (MarathonConfigRet)baseResponse;
		
		// A null reply or a non-zero code leaves both the cached config and preferences unchanged.
		if (marathonConfig != null && marathonConfig.getCode() == 0) {
			manager.marathonConfig = marathonConfig;
			
			PrefUtils.setMarathonConfigResponse(App.Instance(), JSON.toJSONString(manager.marathonConfig));
		}
	}

	@Override
	public void onError(BaseResponseInfo baseResponse) {

	}

	@Override
	public void onFinish() {

	}
}
