package com.calvitia.sports.activity;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetFollowsRet;
import com.calvitia.sports.entity.BaseUserEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Same flow as the fans handler, but the follows list is filtered before it is handed over.
 */
class UserListFollowsHandler extends PaopaoResponseHandler {
    private final UserListActivity activity;
    /**
     * The viewer's own digital id, used to keep them out of the list.
     */
    private final long currentUserId;

    UserListFollowsHandler(UserListActivity activity, long currentUserId) {
        this.activity = activity;
        this.currentUserId = currentUserId;
    }

    @Override
    public void onSuccess(BaseResponseInfo response) {
        final GetFollowsRet ret = (GetFollowsRet) response;
        if (ret == null && activity.pageIndex == 0) {
            // 显示空白界面
            activity.showEmptyView();
            return;
        }

        final List<BaseUserEntity> entities = ret.getResponse();
        final List<BaseUserEntity> newEntities = new ArrayList<>();
        for (final BaseUserEntity entity : entities) {
            // Skips null entries, entries with DigitalId 0 and the viewer; order is kept. For
            // example, ids [0, 5, own, 7] give [5, 7].
            if (entity == null || entity.DigitalId == 0 || entity.DigitalId == currentUserId) {
                continue;
            }

            newEntities.add(entity);
        }
        // This can be an empty list when every entry was filtered out.
        activity.onUsersLoaded(newEntities);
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
