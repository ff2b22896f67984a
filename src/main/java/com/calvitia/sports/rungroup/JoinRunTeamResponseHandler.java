/*
 * Handles the reply to a join-running-team request from OrgListActivity: the progress dialog is
 * dismissed on finish, code 0 opens a confirmation handled by JoinSuccessDialogListener, and other
 * codes show the mapped error toast.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.dialog.DialogUtils;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.utils.ErrorMessages;

class JoinRunTeamResponseHandler extends PaopaoResponseHandler {

	final OrgListActivity activity;
	
	JoinRunTeamResponseHandler(OrgListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onFinish() {
		ProgressDialogHelper.cancelProgress();

	}

	@Override
	public void onError(BaseResponseInfo responseInfo) {
	}

	@Override
	public void onSuccess(BaseResponseInfo responseInfo) {
		if (responseInfo.getCode() == 0) {
			// The listener receives this handler so that it can reach the same OrgListActivity.
			DialogUtils.showDialog(activity,
					"恭喜您，加入跑团成功。请在发现里查看企业和部门的动态", "", "确定", "",
					new JoinSuccessDialogListener(this), null, false);
		} else {
			App.Instance().showToast(ErrorMessages.getMsg(responseInfo.getCode()));
		}

	}

}
