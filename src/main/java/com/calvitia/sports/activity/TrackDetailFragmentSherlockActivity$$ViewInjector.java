/*
 * Binds the track detail screen's two required views. inject looks up the pager and the tab strip
 * in the source by id, casts them and stores them on the activity. reset nulls both fields.
 * ButterKnife's findRequiredView fails with the quoted field name if either id is absent.
 */
package com.calvitia.sports.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calvitia.sports.R;
import com.calvitia.sports.views.CustomViewPager;
import com.calvitia.sports.views.PagerSlidingTabStrip;

public class TrackDetailFragmentSherlockActivity$$ViewInjector {
  /**
   * The source is the object searched for the ids, such as the activity itself when
   * ButterKnife.inject(this) is called.
   */
  public static void inject(ButterKnife.Finder finder, final com.calvitia.sports.activity.TrackDetailFragmentSherlockActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (CustomViewPager) view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabStrip'");
    target.tabStrip = (PagerSlidingTabStrip) view;
  }

  public static void reset(com.calvitia.sports.activity.TrackDetailFragmentSherlockActivity target) {
    target.pager = null;
    target.tabStrip = null;
  }
}
