/*
 * Looks up the five views of SendDailyResultActivity in a given source, stores each in the
 * matching field and makes a click on it call the matching handler method. inject has to run
 * before any of those fields or handlers are used. reset undoes only the field assignments.
 */
package com.calvitia.sports.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvitia.sports.R;

public class SendDailyResultActivity$$ViewInjector {
  /**
   * Each findRequiredView call passes a description of the field and method, which ButterKnife
   * puts into the error it raises when the id is not in the layout. The cast that follows fails if
   * the view is not a TextView or LinearLayout as expected.
   */
  public static void inject(ButterKnife.Finder finder, final com.calvitia.sports.activity.SendDailyResultActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_check_out, "field 'mBtnCheckOut' and method 'clickCheckOut'");
    target.mBtnCheckOut = (TextView) view;
    // The listener holds on to the final target, so a click reaches the activity for as long as
    // the view lives.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickCheckOut();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_share_circle, "field 'mLlShareCircle' and method 'clickShareCircle'");
    target.mLlShareCircle = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickShareCircle();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_share_wx, "field 'mLlShareWx' and method 'clickShareWX'");
    target.mLlShareWx = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickShareWX();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_share_wb, "field 'mLlShareWb' and method 'clickShareWB'");
    target.mLlShareWb = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickShareWB();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_share_qzone, "field 'mLlShareQzone' and method 'clickShareQzone'");
    target.mLlShareQzone = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickShareQzone();
        }
      });
  }

  /**
   * Only the field references are cleared, and the click listeners set by inject stay on the
   * views.
   */
  public static void reset(com.calvitia.sports.activity.SendDailyResultActivity target) {
    target.mBtnCheckOut = null;
    target.mLlShareCircle = null;
    target.mLlShareWx = null;
    target.mLlShareWb = null;
    target.mLlShareQzone = null;
  }
}
