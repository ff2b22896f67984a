/*
 * Binds the route image and the save and back buttons onto the activity's fields, and sends taps
 * on the buttons to clickSave and clickBack. reset nulls all three fields. Every lookup is
 * required, so a layout missing one of these ids fails during inject.
 */
package com.calvitia.sports.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calvitia.sports.R;

public class ShareRouteActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calvitia.sports.activity.ShareRouteActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_route, "field 'mIvRoute'");
    target.mIvRoute = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.save, "field 'mSaveBtn' and method 'clickSave'");
    target.mSaveBtn = (android.widget.ImageButton) view;
    // The listener captures the final target and calls clickSave without passing the tapped view.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.clickSave();
        }
      });
    view = finder.findRequiredView(source, R.id.back, "field 'mBackBtn' and method 'clickBack'");
    target.mBackBtn = (android.widget.ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.clickBack();
        }
      });
  }

  public static void reset(com.calvitia.sports.activity.ShareRouteActivity target) {
    target.mIvRoute = null;
    target.mSaveBtn = null;
    target.mBackBtn = null;
  }
}
