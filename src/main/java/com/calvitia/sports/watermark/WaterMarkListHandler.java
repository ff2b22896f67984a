/*
 * Handles the watermark list request. A non-null response with code 0 is cast to
 * GetMyWaterMarkRet, and its list goes to showWaterMarks.
 */
package com.calvitia.sports.watermark;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetMyWaterMarkRet;

import java.util.List;

class WaterMarkListHandler extends PaopaoResponseHandler {
	
	final WaterMarkActivity activity;
	
	WaterMarkListHandler(WaterMarkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(BaseResponseInfo response) {
		// Any other code, or a null response, is dropped without feedback.
		if (response != null && response.getCode() == 0) {
			GetMyWaterMarkRet data = (GetMyWaterMarkRet) response;
			List<GetMyWaterMarkRet.WaterMark> wms = data.getResponse();
			
			activity.showWaterMarks(wms);
		}
	}

	@Override
	public void onError(BaseResponseInfo errorInfo) {
		// A failed request shows a toast asking the user to check the network connection.
		App.Instance().showToast("请检查网络连接");
	}

	@Override
	public void onFinish() {}
}
