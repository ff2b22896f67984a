/*
 * Binds TrackDetailDataViewFragment's list field by id through ButterKnife, where findRequiredView
 * throws if the view is missing, and reset nulls the field again.
 */
package com.calvitia.sports.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.calvitia.sports.R;

public class TrackDetailDataViewFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calvitia.sports.fragments.TrackDetailDataViewFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = (android.widget.ListView) view;
  }

  public static void reset(com.calvitia.sports.fragments.TrackDetailDataViewFragment target) {
    target.mList = null;
  }
}
