/*
 * Binds FansFragment's list, loading stub, loading container and error stub by id. reset later
 * nulls all four fields so the fragment keeps no views after its layout is destroyed.
 */
package com.calvitia.sports.fragments;

import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.calvitia.sports.R;

public class FansFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calvitia.sports.fragments.FansFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.vs_loading, "field 'mVsLoading'");
    target.mVsLoading = (ViewStub) view;
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'mRlLoading'");
    target.mRlLoading = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.vs_error, "field 'mVsError'");
    target.mVsError = (ViewStub) view;
  }

  public static void reset(com.calvitia.sports.fragments.FansFragment target) {
    target.listView = null;
    target.mVsLoading = null;
    target.mRlLoading = null;
    target.mVsError = null;
  }
}
