/*
 * Binds the four view fields of HistoryFragment by id through ButterKnife's finder, where
 * findRequiredView throws if the view is missing and names the quoted field in its message. The
 * cast after each lookup fails if the layout holds another widget type under that id.
 */
package com.calvitia.sports.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.calvitia.sports.R;

public class HistoryFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calvitia.sports.fragments.HistoryFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'mRlLoading'");
    target.mRlLoading = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_datetime, "field 'mRlDatetime'");
    target.mRlDatetime = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = (android.widget.ListView) view;
    view = finder.findRequiredView(source, R.id.vs_empty, "field 'mVsEmpty'");
    target.mVsEmpty = (android.view.ViewStub) view;
  }

  /**
   * Nulls every bound field again, so the fragment stops holding views from a discarded layout.
   */
  public static void reset(com.calvitia.sports.fragments.HistoryFragment target) {
    target.mRlLoading = null;
    target.mRlDatetime = null;
    target.mListView = null;
    target.mVsEmpty = null;
  }
}
