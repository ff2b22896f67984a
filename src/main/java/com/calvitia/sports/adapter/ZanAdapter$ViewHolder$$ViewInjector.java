/*
 * Fills ZanAdapter's row holder with the required avatar view found by id, and reset sets it back
 * to null.
 */
package com.calvitia.sports.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.calvitia.sports.R;
import com.calvitia.sports.views.CircleImageView;

public class ZanAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ZanAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = (CircleImageView) view;
  }
  public static void reset(ZanAdapter.ViewHolder target) {
    target.mIvAvatar = null;
  }
}
