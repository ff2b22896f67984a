/*
 * Binds five views of PreRecordStartActivity and attaches click listeners that forward the cancel
 * and start buttons to onClickCancel and onClickStart. reset clears the fields but does not remove
 * the listeners from the views.
 */
package com.calvitia.sports.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvitia.sports.R;

public class PreRecordStartActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PreRecordStartActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_gps_sign_tip, "field 'mTvGpsSignTip'");
    target.mTvGpsSignTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_buttons, "field 'mLlButtons'");
    target.mLlButtons = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onClickCancel'");
    target.mBtnCancel = (Button) view;
    // The anonymous listener captures the final target and calls its method on each click,
    // ignoring which view was clicked.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.onClickCancel();
        }
      });
    // The image view is cast and assigned directly, without the shared view variable, because no
    // listener is attached to it.
    target.mIvGpsSign = (ImageView) finder.findRequiredView(source, R.id.iv_gps_sign, "field 'mIvGpsSign'");
    view = finder.findRequiredView(source, R.id.btn_start, "field 'mBtnStart' and method 'onClickStart'");
    target.mBtnStart = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.onClickStart();
        }
      });
  }

  /**
   * Called to drop the view references; the target's click handlers remain attached to the
   * buttons.
   */
  public static void reset(PreRecordStartActivity target) {
    target.mTvGpsSignTip = null;
    target.mLlButtons = null;
    target.mBtnCancel = null;
    target.mIvGpsSign = null;
    target.mBtnStart = null;
  }
}
