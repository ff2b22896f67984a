/*
 * Binds the views of the daily detail screen to the fields of a DailyMoreActivity and wires the
 * comment button to its comment method. inject has to run after the layout holding these ids is
 * set, because every lookup goes through the finder against the given source. reset later drops
 * the same seventeen references that inject fills.
 */
package com.calvitia.sports.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvitia.sports.R;
import com.calvitia.sports.views.CircleImageView;
import com.calvitia.sports.views.ListViewFitScrollView;
import com.calvitia.sports.widget.HorizontalListView;

public class DailyMoreActivity$$ViewInjector {
  /**
   * Every view here is required. If an id is missing from the source, findRequiredView throws with
   * the quoted field description, so a layout that drops an id fails at this point instead of
   * leaving a null field. Each cast throws ClassCastException when the layout uses a different
   * widget type.
   */
  public static void inject(ButterKnife.Finder finder, final DailyMoreActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = (CircleImageView) view;

    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname'");
    target.mTvNickname = (TextView) view;

    // The ViewStub itself is stored here, not its content. The activity inflates it later, and
    // once inflated the stub leaves the view hierarchy.
    view = finder.findRequiredView(source, R.id.vs_loading, "field 'mVsLoading'");
    target.mVsLoading = (ViewStub) view;

    view = finder.findRequiredView(source, R.id.iv_like, "field 'mIvLike'");
    target.mIvLike = (ImageView) view;

    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = (TextView) view;

    view = finder.findRequiredView(source, R.id.tv_zan, "field 'mTvZan'");
    target.mTvZan = (TextView) view;

    view = finder.findRequiredView(source, R.id.rl_loading, "field 'mRlLoading'");
    target.mRlLoading = (RelativeLayout) view;

    // One lookup serves both the field and the click binding. A tap calls target.comment(), the
    // same method the comment box's editor action calls.
    view = finder.findRequiredView(source, R.id.btn_comment, "field 'mBtnComment' and method 'comment'");
    target.mBtnComment = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.comment();
        }
      });

    view = finder.findRequiredView(source, R.id.txt_comment, "field 'mTxtComment'");
    target.mTxtComment = (EditText) view;

    view = finder.findRequiredView(source, R.id.iv_cover_layout, "field 'mDailyLayout'");
    target.mDailyLayout = (LinearLayout) view;

    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = (ListViewFitScrollView) view;

    view = finder.findRequiredView(source, R.id.vs_error, "field 'mVsError'");
    target.mVsError = (ViewStub) view;

    view = finder.findRequiredView(source, R.id.iv_comment, "field 'mIvComment'");
    target.mIvComment = (ImageView) view;

    view = finder.findRequiredView(source, R.id.rl_input, "field 'mRlInput'");
    target.mRlInput = (RelativeLayout) view;

    view = finder.findRequiredView(source, R.id.lv_zan, "field 'mLvZan'");
    target.mLvZan = (HorizontalListView) view;

    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) view;

    view = finder.findRequiredView(source, R.id.rl_zan, "field 'mRlZan'");
    target.mRlZan = (RelativeLayout) view;
  }

  /**
   * Clears only the activity's field references. The click listener set on the comment button
   * stays attached to that view.
   */
  public static void reset(DailyMoreActivity target) {
    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mVsLoading = null;
    target.mIvLike = null;
    target.mTvDate = null;
    target.mTvZan = null;
    target.mRlLoading = null;
    target.mBtnComment = null;
    target.mTxtComment = null;
    target.mDailyLayout = null;
    target.mListView = null;
    target.mVsError = null;
    target.mIvComment = null;
    target.mRlInput = null;
    target.mLvZan = null;
    target.mProgressBar = null;
    target.mRlZan = null;
  }
}
