/*
 * After the moment detail request succeeds, loads the zan list and the next page of comments for
 * the given user id, 20 at a time from the current page index and cursor. Errors show the
 * load-error state, and the loading layout is hidden either way.
 */
package com.calvitia.sports.activity;

import android.view.View;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;

class MomentDetailRefreshHandler extends PaopaoResponseHandler {
    final MomentDetailActivity activity;
    final String userId;

    MomentDetailRefreshHandler(MomentDetailActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onSuccess(BaseResponseInfo baseResponseInfo) {
        activity.loadLikeList(userId);
        // userId must be a numeric string. It is parsed to a long here, and a non-numeric value
        // throws NumberFormatException.
        activity.loadComments(activity.pageIndex, 20, activity.commentCursor, Long.parseLong(userId));
    }

    @Override
    public void onError(BaseResponseInfo baseResponseInfo) {
        activity.showLoadError();
    }

    @Override
    public void onFinish() {
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
