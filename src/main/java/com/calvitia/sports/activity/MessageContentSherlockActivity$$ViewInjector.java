/*
 * Binds the four views of MessageContentSherlockActivity from the source through ButterKnife's
 * Finder and clears them again in reset. Each lookup uses findRequiredView with a description
 * naming the target field, and the result is cast to that field's declared type.
 */
package com.calvitia.sports.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.calvitia.sports.R;

public class MessageContentSherlockActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageContentSherlockActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'mRlLoading'");
    target.mRlLoading = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.vs_loading, "field 'mVsLoading'");
    target.mVsLoading = (ViewStub) view;
    view = finder.findRequiredView(source, R.id.vs_error, "field 'mVsError'");
    target.mVsError = (ViewStub) view;
  }

  /**
   * Nulls every field that inject set, so the activity stops referencing the views.
   */
  public static void reset(MessageContentSherlockActivity target) {
    target.listView = null;
    target.mRlLoading = null;
    target.mVsLoading = null;
    target.mVsError = null;
  }
}
