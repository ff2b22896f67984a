/*
 * Binds the views of the profile header row to the fields of ActivityAdapter.ViewHolder2 and later
 * releases them. The inject method resolves each view by resource id and casts it, and reset sets
 * the same eight fields back to null.
 */
package com.calvitia.sports.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvitia.sports.R;

public class ActivityAdapter$ViewHolder2$$ViewInjector {
  /**
   * findRequiredView fails with a message naming the field when the id is missing, so
   * user_profile_description must contain all eight ids.
   */
  public static void inject(ButterKnife.Finder finder, final com.calvitia.sports.adapter.ActivityAdapter.ViewHolder2 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_badge, "field 'mIvBadge'");
    target.mIvBadge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'mTvDistance'");
    target.mTvDistance = (TextView) view;
    // The id rl_follow fills the field mRlFollows; the names differ only by the final s.
    view = finder.findRequiredView(source, R.id.rl_follow, "field 'mRlFollows'");
    target.mRlFollows = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_fans, "field 'mRlFans'");
    target.mRlFans = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_data_sub, "field 'mLlDataSub'");
    target.mLlDataSub = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_fans, "field 'mTvFans'");
    target.mTvFans = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow'");
    target.mTvFollow = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_times, "field 'mTvTimes'");
    target.mTvTimes = (TextView) view;
  }

  /**
   * Nulls exactly the fields set by inject.
   */
  public static void reset(com.calvitia.sports.adapter.ActivityAdapter.ViewHolder2 target) {
    target.mIvBadge = null;
    target.mTvDistance = null;
    target.mRlFollows = null;
    target.mRlFans = null;
    target.mLlDataSub = null;
    target.mTvFans = null;
    target.mTvFollow = null;
    target.mTvTimes = null;
  }
}
