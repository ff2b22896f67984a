/*
 * Binds the fragment's five view fields to the views found by id in the given source, and clears
 * them again. inject has to run before the fragment uses those fields, and reset sets all five
 * back to null.
 */
package com.calvitia.sports.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.amap.api.maps2d.MapView;
import com.calvitia.sports.R;

public class SafariFragment$$ViewInjector {
  /**
   * Each lookup is required, so a layout without one of these ids fails here instead of leaving
   * the field null. Each found view is cast to the field's declared type.
   */
  public static void inject(ButterKnife.Finder finder, final com.calvitia.sports.fragments.SafariFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'mRlLoading'");
    target.mRlLoading = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ib_filter, "field 'mIbFilter'");
    target.mIbFilter = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.ib_mylocation, "field 'mIbMylocation'");
    target.mIbMylocation = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.map, "field 'mMapView'");
    target.mMapView = (MapView) view;
    view = finder.findRequiredView(source, R.id.rl_loading_for_fragment, "field 'mRlLoadingForFragment'");
    target.mRlLoadingForFragment = (RelativeLayout) view;
  }
  /**
   * Drops the fragment's references to the five views and leaves the views themselves untouched.
   */
  public static void reset(com.calvitia.sports.fragments.SafariFragment target) {
    target.mRlLoading = null;
    target.mIbFilter = null;
    target.mIbMylocation = null;
    target.mMapView = null;
    target.mRlLoadingForFragment = null;
  }
}
