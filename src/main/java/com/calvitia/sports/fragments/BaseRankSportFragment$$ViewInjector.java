/*
 * Binds the nine views that BaseRankSportFragment marks with @InjectView, looking each one up by
 * id in the given source and casting it to the field's declared type, including the custom
 * ProgressWheel and RiseNumberTextView widgets. findRequiredView fails if any of these ids is
 * missing from the inflated layout, so every one of them must be present in it.
 */
package com.calvitia.sports.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvitia.sports.R;
import com.calvitia.sports.widget.ProgressWheel;
import com.calvitia.sports.widget.RiseNumberTextView;

public class BaseRankSportFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calvitia.sports.fragments.BaseRankSportFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'mTvProgress'");
    target.mTvProgress = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'mTvNotice'");
    target.mTvNotice = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_circle, "field 'mRlCircle'");
    target.mRlCircle = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_data, "field 'mTvData'");
    target.mTvData = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_progress_unit, "field 'mTvProgressUnit'");
    target.mTvProgressUnit = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_percent, "field 'mLlPercent'");
    target.mLlPercent = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTvTip'");
    target.mTvTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressWheel) view;
    view = finder.findRequiredView(source, R.id.tv_gram, "field 'mTvGram'");
    target.mTvGram = (RiseNumberTextView) view;
  }

  /**
   * Drops every view reference held by the fragment, so that it does not keep the old layout alive
   * after its view is destroyed; inject must be called again before any of these fields can be
   * used.
   */
  public static void reset(com.calvitia.sports.fragments.BaseRankSportFragment target) {
    target.mTvProgress = null;
    target.mTvNotice = null;
    target.mRlCircle = null;
    target.mTvData = null;
    target.mTvProgressUnit = null;
    target.mLlPercent = null;
    target.mTvTip = null;
    target.mProgressBar = null;
    target.mTvGram = null;
  }
}
