/*
 * Handles the server reply to removing a member from an activity's sign-up list. On code 0 it
 * removes that member object from the activity's members list, refreshes the list adapter, and
 * shows the empty view if no members remain. It also marks sign-ups as modified in the shared
 * RunGroupDataHolder. A non-zero code is shown as a toast with the mapped error message. Errors
 * and finish do nothing.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetRunTeamActivityMemberRet;
import com.calvitia.sports.utils.ErrorMessages;

class MemberRemoveResponseHandler extends PaopaoResponseHandler {
    final RunGroupActiveSignupListActivity.SignupListAdapter adapter;
    final GetRunTeamActivityMemberRet.MemberInfo memberInfo;

    MemberRemoveResponseHandler(RunGroupActiveSignupListActivity.SignupListAdapter adapter, GetRunTeamActivityMemberRet.MemberInfo memberInfo) {
        this.adapter = adapter;
        this.memberInfo = memberInfo;
    }

    @Override
    public void onSuccess(BaseResponseInfo responseObj) {
        if (responseObj.getCode() == 0) {
            // List.remove(Object) matches by equals. It is given the same MemberInfo instance the
            // remove click was created with.
            adapter.activity.members.remove(memberInfo);
            adapter.activity.adapter.notifyDataSetChanged();
            // For example, removing the only member leaves size 0 and switches the screen to its
            // empty view.
            if (adapter.activity.members.size() == 0) {
                adapter.activity.showEmptyView();
            }
            RunGroupDataHolder.instance().setModifyActiveSignUp(true);
        } else {
            App.Instance().showToast(ErrorMessages.getMsg(responseObj.getCode()));
        }
    }

    @Override
    public void onError(BaseResponseInfo responseObj) {

    }

    @Override
    public void onFinish() {

    }
}
