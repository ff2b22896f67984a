/*
 * Applies one page of a moment's comments to MomentDetailActivity. On success it creates or
 * extends the comment adapter, moves the cursor and page index forward, and switches between the
 * empty and filled layouts. Code 202 also clears hasMore. On error, a first page shows the empty
 * layout and a later page shows a toast. onFinish resets the activity's loading flag after either
 * outcome.
 */
package com.calvitia.sports.activity;

import android.text.TextUtils;
import android.view.View;

import com.calvitia.sports.App;
import com.calvitia.sports.adapter.CommentListAdapter;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetCommentRet;
import com.calvitia.sports.entity.CommentEntity;
import com.calvitia.sports.utils.DebugLog;

import java.util.List;

class MomentCommentListHandler extends PaopaoResponseHandler {
    final MomentDetailActivity activity;

    MomentCommentListHandler(MomentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponseInfo baseResponseInfo) {
        GetCommentRet getCommentRet = (GetCommentRet) baseResponseInfo;
        List<CommentEntity> commentList = getCommentRet.getResponse().getDatas();
        DebugLog.d("commentList size:" + commentList.size());
        // 202: no more comments
        if (getCommentRet.getCode() == 202) {
            if (commentList.size() == 0 && activity.pageIndex == 0) {
                activity.commentIcon.setVisibility(View.GONE);
                activity.noCommentsLayout.setVisibility(View.VISIBLE);
                activity.commentsLayout.setVisibility(View.GONE);
            }
            activity.hasMore = false;
        }
        // The cursor moves only when the reply carries a last time. An empty value keeps the old
        // cursor for the next request.
        if (!TextUtils.isEmpty(getCommentRet.getResponse().getLastTime())) {
            activity.commentCursor = getCommentRet.getResponse().getLastTime();
        }
        // The first successful page creates the adapter, and later pages append to it, so the list
        // grows page by page.
        if (activity.likeListAdapter == null) {
            activity.likeListAdapter = new CommentListAdapter(commentList, activity);
            activity.commentListView.setAdapter(activity.likeListAdapter);
        } else {
            activity.likeListAdapter.addCommentList(commentList);
        }
        if (commentList != null && commentList.size() != 0) {
            // pageIndex advances only on a non-empty page, so an empty first page still counts as
            // page 0 for the 202 and error checks.
            activity.pageIndex++;
            if (activity.commentIcon.getVisibility() == View.GONE)
                activity.commentIcon.setVisibility(View.VISIBLE);
            if (activity.noCommentsLayout.getVisibility() == View.VISIBLE)
                activity.noCommentsLayout.setVisibility(View.GONE);
            if (activity.commentsLayout.getVisibility() == View.GONE)
                activity.commentsLayout.setVisibility(View.VISIBLE);
        }
        // The input row is shown after every successful load, even one with no comments, so a
        // first comment can be written.
        activity.inputLayout.setVisibility(View.VISIBLE);
        activity.likeListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(BaseResponseInfo baseResponseInfo) {
        if (activity.pageIndex == 0) {
            activity.commentIcon.setVisibility(View.GONE);
            activity.noCommentsLayout.setVisibility(View.VISIBLE);
            activity.commentsLayout.setVisibility(View.GONE);
        } else {
            App.Instance().showToast("没有更多评论");
        }
    }

    @Override
    public void onFinish() {
        activity.resetLoadingFlag();
    }
}
