/*
 * Response handler for the popular-users request. On success with code 0 and a non-empty list, it
 * gives the list to the activity's popularAdapter and refreshes the adapter; errors and finish are
 * ignored.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.PopularRet;

import java.util.List;

class PopularUsersResponseHandler extends PaopaoResponseHandler {
    final SearchUserSherlockActivity activity;

    PopularUsersResponseHandler(SearchUserSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponseInfo resp) {
        PopularRet ret = (PopularRet) resp;
        if (ret.getCode() == 0) {
            List<PopularRet.PopularUserEntity> popularList = ret.getResponse();
            // A null or empty list leaves the adapter's previous contents showing instead of
            // clearing them.
            if (popularList != null && popularList.size() > 0) {
                activity.popularAdapter.setPopularList(popularList);
                activity.popularAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onError(BaseResponseInfo resp) {

    }

    @Override
    public void onFinish() {

    }
}
