/*
 * Binds the six view fields of ActivityListFragment to views looked up by id in a source, and
 * clears them again. inject finds each id as a required view and casts it to the field's type.
 * reset sets the same fields to null, so the fragment no longer holds those views.
 */
package com.calvitia.sports.fragments;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvitia.sports.R;

public class ActivityListFragment$$ViewInjector {
  /**
   * Every lookup is required, so a layout without one of these ids makes the finder fail, and the
   * quoted field name is used in its message. A view of another class fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.calvitia.sports.fragments.ActivityListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'mRlLoading'");
    target.mRlLoading = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.vs_empty, "field 'mVsEmpty'");
    target.mVsEmpty = (ViewStub) view;
    view = finder.findRequiredView(source, R.id.essence_btn, "field 'mEssenceBtn'");
    target.mEssenceBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.watch_btn, "field 'mWatchBtn'");
    target.mWatchBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mPullRefreshListView'");
    target.mPullRefreshListView = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.type_choose_layout, "field 'mTypeChooseLayout'");
    target.mTypeChooseLayout = (LinearLayout) view;
  }
  public static void reset(com.calvitia.sports.fragments.ActivityListFragment target) {
    target.mRlLoading = null;
    target.mVsEmpty = null;
    target.mEssenceBtn = null;
    target.mWatchBtn = null;
    target.mPullRefreshListView = null;
    target.mTypeChooseLayout = null;
  }
}
