/*
 * Binds each view field of a RankAdapter row holder to the child of source with the matching
 * resource id, cast to the field's declared type, and reset sets those same six fields back to
 * null. Each findRequiredView call gets a field description that ButterKnife uses in its error
 * when the id is absent from the row layout.
 */
package com.calvitia.sports.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.calvitia.sports.R;

public class RankAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calvitia.sports.adapter.RankAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
    view = finder.findRequiredView(source, R.id.tv_distance_unit, "field 'distanceUnit'");
    target.distanceUnit = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'avatorImageView'");
    target.avatorImageView = (com.calvitia.sports.views.CircleImageView) view;
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'distanceTV'");
    target.distanceTV = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_rank, "field 'rankTV'");
    target.rankTV = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'nameTV'");
    target.nameTV = (android.widget.TextView) view;
  }

  /**
   * Clears every field that inject set, so the holder no longer references the row's views.
   */
  public static void reset(com.calvitia.sports.adapter.RankAdapter.ViewHolder target) {
    target.divider = null;
    target.distanceUnit = null;
    target.avatorImageView = null;
    target.distanceTV = null;
    target.rankTV = null;
    target.nameTV = null;
  }
}
