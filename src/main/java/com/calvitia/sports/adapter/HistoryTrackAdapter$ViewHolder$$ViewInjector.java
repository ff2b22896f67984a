/*
 * Connects HistoryTrackAdapter.ViewHolder to the views of one inflated history row. inject looks
 * up eight views by id through the ButterKnife finder and stores each one, cast to its field's
 * type, in the holder. reset sets the same eight fields back to null so the holder no longer
 * refers to that row's views.
 */
package com.calvitia.sports.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvitia.sports.R;

public class HistoryTrackAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HistoryTrackAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView raises an error naming the quoted field when source has no view with this
    // id, so the row layout must contain every id used here.
    view = finder.findRequiredView(source, R.id.tv_upload_img, "field 'mTvUploadImg'");
    target.mTvUploadImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_times, "field 'mTvTimes'");
    target.mTvTimes = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'mTvDistance'");
    target.mTvDistance = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_watermark, "field 'mIvWatermark'");
    target.mIvWatermark = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'");
    target.mTvStartTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_datetime, "field 'mRlDatetime'");
    target.mRlDatetime = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_totaltime, "field 'mTvTotaltime'");
    target.mTvTotaltime = (TextView) view;
  }

  public static void reset(HistoryTrackAdapter.ViewHolder target) {
    target.mTvUploadImg = null;
    target.mTvTimes = null;
    target.mTvDate = null;
    target.mTvDistance = null;
    target.mIvWatermark = null;
    target.mTvStartTime = null;
    target.mRlDatetime = null;
    target.mTvTotaltime = null;
  }
}
