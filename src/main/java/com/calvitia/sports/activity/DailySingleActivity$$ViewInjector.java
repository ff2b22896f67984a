/*
 * Binds each view field of DailySingleActivity to the view found under its layout id in the given
 * source, and clears those fields again. inject looks up every id with findRequiredView and casts
 * the result to the field's declared type. For the comment button it also installs a click
 * listener that calls the activity's comment method. reset sets the same seventeen fields back to
 * null, so the activity stops holding the views.
 */
package com.calvitia.sports.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvitia.sports.views.CircleImageView;
import com.calvitia.sports.views.ListViewFitScrollView;
import com.calvitia.sports.widget.HorizontalListView;

public class DailySingleActivity$$ViewInjector {
  /**
   * finder resolves each id against source, so the layout must already be in place when this runs.
   * The description string is what findRequiredView reports when an id is missing, so a layout
   * lacking any of these ids fails here rather than later with a null field.
   */
  public static void inject(ButterKnife.Finder finder, final com.calvitia.sports.activity.DailySingleActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.calvitia.sports.R.id.progressBar, "field 'mProgressBar'");
        target.mProgressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, com.calvitia.sports.R.id.vs_error, "field 'mVsError'");
        target.mVsError = (ViewStub) view;
    view = finder.findRequiredView(source, com.calvitia.sports.R.id.rl_loading, "field 'mRlLoading'");
        target.mRlLoading = (RelativeLayout) view;
    view = finder.findRequiredView(source, com.calvitia.sports.R.id.iv_cover, "field 'mIvCover'");
        target.mIvCover = (ImageView) view;
    // The same view is stored in mBtnComment and also given the click listener, matching both the
    // field and the method named in the description.
    view = finder.findRequiredView(source, com.calvitia.sports.R.id.btn_comment, "field 'mBtnComment' and method 'comment'");
        target.mBtnComment = (Button) view;
        view.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(
              View view
            ) {
              // Delegates to comment(), so the button and the editor's enter-key handling in the
              // activity share one submit path.
              target.comment(

              );
            }
          });
    view = finder.findRequiredView(source, com.calvitia.sports.R.id.txt_comment, "field 'mTxtComment'");
        target.mTxtComment = (EditText) view;
    view = finder.findRequiredView(source, com.calvitia.sports.R.id.tv_zan, "field 'mTvZan'");
    target.mTvZan = (TextView) view;
    view = finder.findRequiredView(source, com.calvitia.sports.R.id.rl_input, "field 'mRlInput'");
    target.mRlInput = (RelativeLayout) view;
    view = finder.findRequiredView(source, com.calvitia.sports.R.id.tv_date, "field 'mTvDate'");
        target.mTvDate = (TextView) view;
    view = finder.findRequiredView(source, com.calvitia.sports.R.id.listView, "field 'mListView'");
        target.mListView = (ListViewFitScrollView) view;
    view = finder.findRequiredView(source, com.calvitia.sports.R.id.rl_zan, "field 'mRlZan'");
    target.mRlZan = (RelativeLayout) view;
    view = finder.findRequiredView(source, com.calvitia.sports.R.id.iv_comment, "field 'mIvComment'");
    target.mIvComment = (ImageView) view;
    view = finder.findRequiredView(source, com.calvitia.sports.R.id.lv_zan, "field 'mLvZan'");
    target.mLvZan = (HorizontalListView) view;
    view = finder.findRequiredView(source, com.calvitia.sports.R.id.tv_nickname, "field 'mTvNickname'");
        target.mTvNickname = (TextView) view;
    view = finder.findRequiredView(source, com.calvitia.sports.R.id.iv_avatar, "field 'mIvAvatar'");
        target.mIvAvatar = (CircleImageView) view;
    view = finder.findRequiredView(source, com.calvitia.sports.R.id.vs_loading, "field 'mVsLoading'");
        target.mVsLoading = (ViewStub) view;
    view = finder.findRequiredView(source, com.calvitia.sports.R.id.iv_like, "field 'mIvLike'");
        target.mIvLike = (ImageView) view;
  }

  /**
   * Nulls every field that inject assigned; listeners already attached to the views are not
   * removed.
   */
  public static void reset(com.calvitia.sports.activity.DailySingleActivity target) {
    target.mProgressBar = null;
    target.mVsError = null;
    target.mRlLoading = null;
    target.mIvCover = null;
    target.mBtnComment = null;
    target.mTxtComment = null;
    target.mTvZan = null;
    target.mRlInput = null;
    target.mTvDate = null;
    target.mListView = null;
    target.mRlZan = null;
    target.mIvComment = null;
    target.mLvZan = null;
    target.mTvNickname = null;
    target.mIvAvatar = null;
    target.mVsLoading = null;
    target.mIvLike = null;
  }
}
