/*
 * Handles the reply to posting a comment on a moment. A code 0 reply clears the input, shows the
 * comments section, adds a locally built comment for the current user to the comment adapter, and
 * raises the moment's comment count. Any other reply, or an error, shows a failure toast. onFinish
 * restores the send button, hides the progress bar and re-enables the input.
 */
package com.calvitia.sports.activity;

import android.view.View;

import com.calvitia.sports.App;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.adapter.CommentListAdapter;
import com.calvitia.sports.event.AnalyticsTracker;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.PostCommentRet;
import com.calvitia.sports.entity.CommentEntity;
import com.calvitia.sports.entity.ProfileUserEntity;

import java.util.ArrayList;
import java.util.List;

class MomentCommentPostHandler extends PaopaoResponseHandler {
    final MomentDetailActivity activity;
    /**
     * The text that was sent, kept so the new comment can be built locally from it without
     * reloading the list.
     */
    final String content;

    MomentCommentPostHandler(MomentDetailActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onSuccess(BaseResponseInfo baseResponseInfo) {
        PostCommentRet postCommentRet = (PostCommentRet) baseResponseInfo;
        // A null reply or a nonzero code is treated the same way as onError.
        if (postCommentRet != null && postCommentRet.getCode() == 0) {
            AnalyticsTracker.DynamicCommentClicked();
            ProfileUserEntity profileUserEntity = UserManager2.getInstance().getCurrentUser();
            App.Instance().showToast("评论成功");
            activity.commentInput.setText("");
            activity.commentIcon.setVisibility(View.VISIBLE);
            activity.noCommentsLayout.setVisibility(View.GONE);
            activity.commentsLayout.setVisibility(View.VISIBLE);
            // With no adapter yet, a new one is built around a one-item list. Otherwise the
            // comment is added to the adapter's own list, which is then sorted and redrawn.
            if (null == activity.likeListAdapter) {
                List<CommentEntity> list = new ArrayList<CommentEntity>();
                // The comment's date is the remark date returned by the server, not the device
                // clock.
                CommentEntity commentEntity = activity.buildComment(profileUserEntity, content, postCommentRet.getResponse()
                        .getRemarkDate());
                list.add(commentEntity);
                activity.likeListAdapter = new CommentListAdapter(list, activity);
                activity.commentListView.setAdapter(activity.likeListAdapter);
                activity.commentIcon.setVisibility(View.VISIBLE);
            } else {
                CommentEntity commentEntity = activity.buildComment(profileUserEntity, content, postCommentRet.getResponse()
                        .getRemarkDate());
                activity.likeListAdapter.getCommentEntityList().add(commentEntity);
                activity.likeListAdapter.sortList();
                activity.likeListAdapter.notifyDataSetChanged();
            }
            // The moment entity is kept in step with the screen: its count rises by one and its
            // comments are set from the adapter's list.
            activity.activityEntity.setCommentsCount(activity.activityEntity.getCommentsCount() + 1);
            activity.activityEntity.setComments(activity.likeListAdapter.getCommentEntityList());
        } else {
            App.Instance().showToast("囧~~评论失败");
        }
    }

    @Override
    public void onError(BaseResponseInfo baseResponseInfo) {
        App.Instance().showToast("囧~~评论失败");
    }

    @Override
    public void onFinish() {
        // Runs on every outcome, so the input is re-enabled even after a failure. onError itself
        // only shows the failure toast.
        activity.commentButton.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
        activity.commentInput.setEnabled(true);
    }
}
