/*
 * Binds each view the ranking screen needs onto the activity's fields by resource id, and sends
 * taps on the retry, start and share views to the matching activity methods. reset later sets all
 * eleven of those fields back to null. Every lookup is required, so a layout that lacks any of
 * these ids fails during inject and never leaves a null field behind. Each cast must match the
 * view's type in the layout, or inject throws at that line.
 */
package com.calvitia.sports.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calvitia.sports.R;

public class RankSportActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calvitia.sports.activity.RankSportActivity target, Object source) {
    View view;
    // The description string names the field, and the handler where there is one, so a failed
    // lookup reports what was expected.
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'mRlLoading'");
    target.mRlLoading = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_error_img, "field 'mIvErrorImg'");
    target.mIvErrorImg = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_pager, "field 'mRlPager'");
    target.mRlPager = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_retry, "field 'mTvRetry' and method 'onClickRetry'");
    target.mTvRetry = (android.widget.TextView) view;
    // The listener captures target, which is why the parameter is final. It calls onClickRetry
    // without passing the tapped view.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClickRetry();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_network_error, "field 'mTvNetworkError'");
    target.mTvNetworkError = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = (android.support.v4.view.ViewPager) view;
    view = finder.findRequiredView(source, R.id.rl_error, "field 'mRlError'");
    target.mRlError = (android.widget.RelativeLayout) view;
    // This binding both fills mBtnStart and routes its taps to onClickStart.
    view = finder.findRequiredView(source, R.id.btn_start, "field 'mBtnStart' and method 'onClickStart'");
    target.mBtnStart = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClickStart();
        }
      });
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    // The indicator is the app's own view type, so the layout must use that class at this id.
    target.mIndicator = (com.calvitia.sports.views.CirclePageIndicator) view;
    view = finder.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onClickShare'");
    target.mIvShare = (android.widget.ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClickShare();
        }
      });
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'mPbLoading'");
    target.mPbLoading = (android.widget.ProgressBar) view;
  }

  /**
   * Only the field references are cleared here. The click listeners set in inject stay on the
   * views themselves.
   */
  public static void reset(com.calvitia.sports.activity.RankSportActivity target) {
    target.mRlLoading = null;
    target.mIvErrorImg = null;
    target.mRlPager = null;
    target.mTvRetry = null;
    target.mTvNetworkError = null;
    target.mPager = null;
    target.mRlError = null;
    target.mBtnStart = null;
    target.mIndicator = null;
    target.mIvShare = null;
    target.mPbLoading = null;
  }
}
