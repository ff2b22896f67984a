/*
 * Handles the reply to a nickname change. The member's name is updated only after the server
 * returns code 0, and then the adapter is redrawn. Other codes and errors leave the list
 * unchanged.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetRunTeamMemberRet;
import com.calvitia.sports.dialog.ProgressDialogHelper;

class RenameMemberResponseHandler extends PaopaoResponseHandler {

    RunGroupMemberActivity activity;

    GetRunTeamMemberRet.RunTeamMemberInfo memberInfo;

    String name;

    RenameMemberResponseHandler(RunGroupMemberActivity activity, GetRunTeamMemberRet.RunTeamMemberInfo memberInfo, String name) {
        this.activity = activity;
        this.memberInfo = memberInfo;
        this.name = name;
    }

    @Override
    public void onFinish() {
        ProgressDialogHelper.cancelProgress();
    }

    @Override
    public void onSuccess(BaseResponseInfo responseInfo) {
        if (responseInfo.getCode() == 0) {
            // The new name is written into the member object only after the server accepts it.
            memberInfo.setName(name);
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(BaseResponseInfo responseInfo) {

    }
}
