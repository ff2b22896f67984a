/*
 * Handles a page of the activity sign-up list. On code 0 the response goes to handleMembers. A
 * non-empty member list removes any header view and may enable load-more, and an empty or missing
 * member list shows the empty view. lastTime is then saved for the next request. A non-zero code
 * shows the mapped error message as a toast. onFinish stops both loading indicators.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetRunTeamActivityMemberRet;
import com.calvitia.sports.utils.ErrorMessages;

class SignupListResponseHandler extends PaopaoResponseHandler {
    private final RunGroupActiveSignupListActivity activity;

    SignupListResponseHandler(RunGroupActiveSignupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponseInfo responseObj) {
        if (responseObj.getCode() == 0) {
            GetRunTeamActivityMemberRet ret = (GetRunTeamActivityMemberRet) responseObj;
            activity.handleMembers(ret.getResponse());
            if (ret.getResponse().getMembers() != null && ret.getResponse().getMembers().size() > 0) {
                if (activity.recyclerView.isHadHeaderView()) {
                    activity.recyclerView.removeHeaderView();
                }
                // A page of 15 or more members turns load-more on. For example, 14 members leaves
                // the setting unchanged, because nothing here turns it off.
                if (ret.getResponse().getMembers().size() >= 15) {
                    activity.recyclerView.setLoadingMoreEnabled(true);
                }
            } else {
                activity.showEmptyView();
            }
            // lastTime is stored after handleMembers runs, so the next loadMembers call sends the
            // value returned by this response.
            activity.lastTime = ret.getResponse().getLastTime();

        } else {
            App.Instance().showToast(ErrorMessages.getMsg(responseObj.getCode()));
        }
    }

    @Override
    public void onError(BaseResponseInfo responseObj) {

    }

    @Override
    public void onFinish() {
        // This handler has no flag for whether a refresh or a load-more started the request, so
        // both indicators are stopped.
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreComplete();
    }
}
