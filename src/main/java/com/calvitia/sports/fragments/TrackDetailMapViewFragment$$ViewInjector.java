/*
 * Binds the track-detail fragment's view fields from a laid-out source by resource id, and routes
 * clicks on three image buttons (display-km, my-location, map-type) to the fragment's handler
 * methods; reset clears all sixteen fields again. inject needs the layout to exist already,
 * because every lookup is required and none is optional.
 */
package com.calvitia.sports.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.amap.api.maps2d.MapView;
import com.calvitia.sports.R;

public class TrackDetailMapViewFragment$$ViewInjector
{
  /**
   * target is final because the anonymous click listeners capture it. Each cast assumes the view
   * under that id has the named type, otherwise a ClassCastException is thrown. The description
   * string names the field, and where relevant the method, in the error ButterKnife raises when an
   * id is missing.
   */
  public static void inject(ButterKnife.Finder finder, final TrackDetailMapViewFragment target, Object source)
  {
    target.mTvCalorie = ((android.widget.TextView)finder.findRequiredView(source, R.id.tv_calorie, "field 'mTvCalorie'"));
    // One lookup serves both the field assignment and the click binding, so the field and the
    // listener always refer to the same view.
    View view = finder.findRequiredView(source, R.id.iv_display_km, "field 'mIvDisplayKm' and method 'onClickDisplayKm'");
    target.mIvDisplayKm = ((android.widget.ImageButton)view);

    // The listener ignores the clicked view v and only forwards to the fragment's no-argument
    // handler.
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        target.onClickDisplayKm();
      }
    });
    target.mTvSpeedPaceMin = ((android.widget.TextView)finder.findRequiredView(source, R.id.tv_speed_pace_min, "field 'mTvSpeedPaceMin'"));
    target.mTvDistance = ((android.widget.TextView)finder.findRequiredView(source, R.id.tv_distance, "field 'mTvDistance'"));
    target.mTvSpeedPace = ((android.widget.TextView)finder.findRequiredView(source, R.id.tv_speed_pace, "field 'mTvSpeedPace'"));
    target.mRlShareMap = ((android.widget.RelativeLayout)finder.findRequiredView(source, R.id.rl_share_map, "field 'mRlShareMap'"));
    target.mRlShareBody = ((android.widget.RelativeLayout)finder.findRequiredView(source, R.id.rl_share_body, "field 'mRlShareBody'"));
    target.mIvPaopao = ((android.widget.ImageView)finder.findRequiredView(source, R.id.iv_paopao, "field 'mIvPaopao'"));
    target.mRlMask = ((android.widget.RelativeLayout)finder.findRequiredView(source, R.id.rl_mask, "field 'mRlMask'"));
    target.mRlDetail = ((android.widget.RelativeLayout)finder.findRequiredView(source, R.id.detail_sub, "field 'mRlDetail'"));
    View view1 = finder.findRequiredView(source, R.id.iv_mylocation, "field 'mIvMylocation' and method 'onClickMylocation'");
    target.mIvMylocation = ((android.widget.ImageButton)view1);

    // Same pattern as the display-km button: the listener forwards to onClickMylocation.
    view1.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        target.onClickMylocation();
      }
    });
    target.mTvTotaltime = ((android.widget.TextView)finder.findRequiredView(source, R.id.tv_totaltime, "field 'mTvTotaltime'"));
    View view2 = finder.findRequiredView(source, R.id.iv_map_type, "field 'mIvMapType' and method 'onClickMapType'");
    target.mIvMapType = ((android.widget.ImageButton)view2);

    view2.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        target.onClickMapType();
      }
    });
    target.mMapView = ((MapView)finder.findRequiredView(source, R.id.map, "field 'mMapView'"));
    target.mTvSpeedPaceMax = ((android.widget.TextView)finder.findRequiredView(source, R.id.tv_speed_pace_max, "field 'mTvSpeedPaceMax'"));
    target.mIvNap = ((android.widget.ImageView)finder.findRequiredView(source, R.id.iv_nap, "field 'mIvNap'"));
  }

  /**
   * Nulls exactly the sixteen fields assigned in inject. The click listeners set on the views are
   * not removed here.
   */
  public static void reset(TrackDetailMapViewFragment target)
  {
    target.mTvCalorie = null;
    target.mIvDisplayKm = null;
    target.mTvSpeedPaceMin = null;
    target.mTvDistance = null;
    target.mTvSpeedPace = null;
    target.mRlShareMap = null;
    target.mRlShareBody = null;
    target.mIvPaopao = null;
    target.mRlMask = null;
    target.mRlDetail = null;
    target.mIvMylocation = null;
    target.mTvTotaltime = null;
    target.mIvMapType = null;
    target.mMapView = null;
    target.mTvSpeedPaceMax = null;
    target.mIvNap = null;
  }
}
