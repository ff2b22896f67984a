/*
 * Looks up the eight views of a nearby-user card inside source by resource id and stores them,
 * cast to their declared types, on the adapter's own fields; reset sets the same fields to null.
 * Because the target is the adapter rather than a per-card holder, each inject overwrites the
 * references to the previous card. After that, the fields point at the card bound most recently.
 * findRequiredView fails with the given field description when an id is missing from the layout.
 */
package com.calvitia.sports.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.calvitia.sports.R;

public class SafariUserFancyCoverFlowAdapter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calvitia.sports.adapter.SafariUserFancyCoverFlowAdapter target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vs_last_record, "field 'mVsLastRecord'");
    target.mVsLastRecord = (android.view.ViewStub) view;
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname'");
    target.mTvNickname = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.btn_follow, "field 'mBtnFollow'");
    target.mBtnFollow = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.vs_running, "field 'mVsRunning'");
    target.mVsRunning = (android.view.ViewStub) view;
    view = finder.findRequiredView(source, R.id.btn_chat, "field 'mBtnChat'");
    target.mBtnChat = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = (com.calvitia.sports.views.CircleImageView) view;
    view = finder.findRequiredView(source, R.id.vs_just_open, "field 'mVsJustOpen'");
    target.mVsJustOpen = (android.view.ViewStub) view;
  }

  /**
   * After this the adapter holds no references to card views.
   */
  public static void reset(com.calvitia.sports.adapter.SafariUserFancyCoverFlowAdapter target) {
    target.mVsLastRecord = null;
    target.mTvNickname = null;
    target.mBtnFollow = null;
    target.mVsRunning = null;
    target.mBtnChat = null;
    target.progressBar = null;
    target.mIvAvatar = null;
    target.mVsJustOpen = null;
  }
}
