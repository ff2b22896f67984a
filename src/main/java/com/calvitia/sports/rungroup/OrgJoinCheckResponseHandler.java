/*
 * Handles the reply to checking org join credentials. On code 0 it opens OrgListActivity with the
 * org code, the org structure with run teams attached, and the trimmed user name and password from
 * the check screen; other codes show the mapped error.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetOrgStructureExtRet;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.utils.ErrorMessages;

class OrgJoinCheckResponseHandler extends PaopaoResponseHandler {

	final OrgJoinCheckActivity activity;
	
	OrgJoinCheckResponseHandler(OrgJoinCheckActivity activity)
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
		// The cast happens before the code check, so every reply routed here must be a
		// GetOrgStructureExtRet, even one that reports an error.
		GetOrgStructureExtRet ret = (GetOrgStructureExtRet) responseInfo;
		if (ret.getCode() == 0) {
			Intent intent = new Intent(activity.getApplicationContext(),
					OrgListActivity.class);
			intent.putExtra("org_code", activity.orgCode);
			intent.putExtra("structure_ext_entity",
					activity.attachRunTeams(ret.getResponse()));
			// Both fields are read when the reply arrives, so any edit made while the request is
			// in flight is what gets passed on.
			intent.putExtra("user_name", activity.usernameEdit.getText()
					.toString().trim());
			intent.putExtra("password", activity.passwordEdit.getText()
					.toString().trim());
			activity.startActivity(intent);
		} else {
			App.Instance().showToast(ErrorMessages.getMsg(ret.getCode()));
		}
	
	}

}
