/*
 * Binds a UserCenterAdapter row holder to its views. inject finds four required views by id
 * (avatar, name text, button and the whole-row layout) and casts each into its field, and reset
 * sets all four to null. Each lookup carries the field name used to describe an id that is not
 * found.
 */
package com.calvitia.sports.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvitia.sports.R;
import com.calvitia.sports.views.CircleImageView;

public class UserCenterAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserCenterAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'avatorImageView'");
    target.avatorImageView = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.textView, "field 'nameTV'");
    target.nameTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.button, "field 'button'");
    target.button = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_person_item, "field 'rlPersonItem'");
    target.rlPersonItem = (RelativeLayout) view;
  }
  public static void reset(UserCenterAdapter.ViewHolder target) {
    target.avatorImageView = null;
    target.nameTV = null;
    target.button = null;
    target.rlPersonItem = null;
  }
}
