/*
 * Rx action that applies one page of search results. Code 202 means there is no data: it shows the
 * empty view on a first search and an end-of-list toast otherwise. Other replies save the last id
 * as the paging cursor and pass the users to the activity.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.api.response.GetSearchRet;
import com.calvitia.sports.entity.BaseUserEntity;

import java.util.List;

import rx.functions.Action1;

class UserSearchResultHandler implements Action1<GetSearchRet> {
    private final UserSearchResultActivity activity;
    private final long loadMore;

    UserSearchResultHandler(UserSearchResultActivity activity, long loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void call(GetSearchRet ret) {
        if (ret == null) {
            return;
        }

        if (ret.getCode() == 202) {
            if (loadMore == 0) {
                // 搜索不到结果
                activity.showNoUserView();
            } else {
                App.Instance().showToast(R.string.end_of_list_toast);
            }
            return;
        }

        final List<BaseUserEntity> entities = ret.getResponse().getDatas();
        // The reply's last id replaces lastLoadTime, which the next load-more sends as its cursor.
        activity.lastLoadTime = ret.getResponse().getLastId();
        activity.onResultLoaded(entities);
    }
}
