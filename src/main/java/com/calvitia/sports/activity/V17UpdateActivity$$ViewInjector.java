/*
 * Binds the update screen's start button. inject finds the required ib_start view, stores it in
 * mIbStart and attaches a click listener that calls onClickStart. reset only nulls the field and
 * leaves the listener on the view.
 */
package com.calvitia.sports.activity;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.calvitia.sports.R;

public class V17UpdateActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calvitia.sports.activity.V17UpdateActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_start, "field 'mIbStart' and method 'onClickStart'");
    target.mIbStart = (ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onClickStart();
        }
      });
  }

  public static void reset(com.calvitia.sports.activity.V17UpdateActivity target) {
    target.mIbStart = null;
  }
}
