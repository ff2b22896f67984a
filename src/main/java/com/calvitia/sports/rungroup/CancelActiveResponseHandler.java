/*
 * Handles the server reply to cancelling an activity: code 0 shows a success toast and returns to
 * the activity list, and any other code shows the message ErrorMessages maps it to.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.utils.ErrorMessages;

class CancelActiveResponseHandler extends PaopaoResponseHandler {

	final RungroupManagerActiveActivity activity;
	
	CancelActiveResponseHandler(RungroupManagerActiveActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onFinish() {
	}

	@Override
	public void onError(BaseResponseInfo responseInfo) {
	}

	@Override
	public void onSuccess(BaseResponseInfo responseInfo) {
		if (responseInfo.getCode() == 0) {
			App.Instance().showToast("取消成功");
			Intent i = new Intent(activity.getApplicationContext(),
					RunGroupActiveListActivity.class);
			// CLEAR_TOP with SINGLE_TOP reuses a list screen already in the back stack and
			// finishes whatever sits above it, instead of stacking a new copy.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);

			activity.startActivity(i);
		} else {
			App.Instance().showToast(
					ErrorMessages.getMsg(responseInfo.getCode()));
		}

	}

}
