/*
 * Binds the four child views of a DailyCommentAdapter row into its ViewHolder and can clear them
 * again. inject looks up each view id through the Finder, and reset nulls every field.
 */
package com.calvitia.sports.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvitia.sports.R;
import com.calvitia.sports.views.CircleImageView;

public class DailyCommentAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calvitia.sports.adapter.DailyCommentAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView receives a field description for its error message. The cast after each
    // lookup must match the field's declared view type.
    view = finder.findRequiredView(source, R.id.tv_comment_date, "field 'mTvCommentDate'");
    target.mTvCommentDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname'");
    target.mTvNickname = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'mTvComment'");
    target.mTvComment = (TextView) view;
  }

  public static void reset(com.calvitia.sports.adapter.DailyCommentAdapter.ViewHolder target) {
    target.mTvCommentDate = null;
    target.mTvNickname = null;
    target.mIvAvatar = null;
    target.mTvComment = null;
  }
}
