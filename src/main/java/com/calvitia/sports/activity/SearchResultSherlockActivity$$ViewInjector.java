/*
 * Binds the list view with id listView onto the activity's field, and fails if the layout lacks
 * that id. reset sets the field back to null.
 */
package com.calvitia.sports.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calvitia.sports.R;

public class SearchResultSherlockActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calvitia.sports.activity.SearchResultSherlockActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (android.widget.ListView) view;
  }

  public static void reset(com.calvitia.sports.activity.SearchResultSherlockActivity target) {
    target.listView = null;
  }
}
