/*
 * Binds ProfileSherlockAdapter.ViewHolder's mItemLayout to the item_layout view found in the
 * source, and reset nulls it again; findRequiredView fails if that id is missing.
 */
package com.calvitia.sports.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.calvitia.sports.R;

public class ProfileSherlockAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ProfileSherlockAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_layout, "field 'mItemLayout'");
        target.mItemLayout = (LinearLayout)view;
    }

    public static void reset(ProfileSherlockAdapter.ViewHolder target) {
        target.mItemLayout = null;
    }
}
