/*
 * Fills a TrackDetailDataViewAdapter row holder from a root view and clears it again. inject looks
 * up four required views by id and casts each into its holder field, and reset sets all four to
 * null. The quoted field name passed with each lookup describes the missing view if an id is not
 * found.
 */
package com.calvitia.sports.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvitia.sports.R;

public class TrackDetailDataViewAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TrackDetailDataViewAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_average_speed, "field 'mTvAverageSpeed'");
    target.mTvAverageSpeed = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_number, "field 'mTvNumber'");
    target.mTvNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_pace_speed, "field 'mTvPaceSpeed'");
    target.mTvPaceSpeed = (TextView) view;
  }
  public static void reset(TrackDetailDataViewAdapter.ViewHolder target) {
    target.mTvDate = null;
    target.mTvAverageSpeed = null;
    target.mTvNumber = null;
    target.mTvPaceSpeed = null;
  }
}
