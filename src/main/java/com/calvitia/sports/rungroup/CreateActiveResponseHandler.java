/*
 * Handles the reply to creating an activity: code 0 shows a success toast, returns to the activity
 * list and finishes the step-three screen, and other codes show the mapped error.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.utils.ErrorMessages;

class CreateActiveResponseHandler extends PaopaoResponseHandler {

	final RungroupActiveAddStepThreeActivity activity;
	
	CreateActiveResponseHandler(RungroupActiveAddStepThreeActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Dismisses the progress dialog that ActiveImageUploadCallback leaves open on success, and
	 * asks the activity to delete its compressed images.
	 */
	@Override
	public void onFinish() {
		ProgressDialogHelper.cancelProgress();
		activity.delCompressImage();
	
	}

	@Override
	public void onError(BaseResponseInfo responseInfo) {
	}

	@Override
	public void onSuccess(BaseResponseInfo responseInfo) {
		if (responseInfo.getCode() == 0) {
			App.Instance().showToast("创建成功");
			Intent i = new Intent(activity.getApplicationContext(),
					RunGroupActiveListActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);

			activity.startActivity(i);
			// The screen is finished explicitly because CLEAR_TOP removes it only when the list
			// screen sits below it.
			activity.finish();
		} else {
			App.Instance().showToast(
					ErrorMessages.getMsg(responseInfo.getCode()));
		}
	}

}
