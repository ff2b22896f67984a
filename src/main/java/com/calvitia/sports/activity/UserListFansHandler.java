/*
 * Handles one page of a fans list request: results go to the activity, a failure is reported as a
 * failed load, and the refresh and load-more indicators are both reset after every reply.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetFansRet;
import com.calvitia.sports.entity.BaseUserEntity;

import java.util.List;

class UserListFansHandler extends PaopaoResponseHandler {
    private final UserListActivity activity;

    UserListFansHandler(UserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponseInfo response) {
        final GetFansRet ret = (GetFansRet) response;
        // The empty view is shown only when the reply for the first page, pageIndex 0, is null.
        if (ret == null && activity.pageIndex == 0) {
            // 显示空白界面
            activity.showEmptyView();
            return;
        }

        final List<BaseUserEntity> entities = ret.getResponse();
        activity.onUsersLoaded(entities);
    }

    @Override
    public void onError(BaseResponseInfo response) {
        activity.onLoadMoreFailed();
    }

    @Override
    public void onFinish() {
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreComplete();
    }
}
