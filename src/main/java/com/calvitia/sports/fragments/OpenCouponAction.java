/*
 * Opens the coupon screen for the fragment's hot area, passing the area's id and name as extras.
 */
package com.calvitia.sports.fragments;

import android.content.Intent;

import com.calvitia.sports.hotarea.HotAreaCouponActivity;

import rx.functions.Action1;

class OpenCouponAction implements Action1<Void> {
    final HotAreaAchievementFragment fragment;

    OpenCouponAction(HotAreaAchievementFragment hotAreaAchievementFragment) {
        this.fragment = hotAreaAchievementFragment;
    }

    @Override
    public void call(Void none) {
        Intent i = new Intent(this.fragment.getActivity(), HotAreaCouponActivity.class);
        // hotArea and the host activity are used without checks, so both must be present when this
        // action runs.
        i.putExtra("pref_hotarea_id", this.fragment.hotArea.id);
        i.putExtra("pref_hotarea_name", this.fragment.hotArea.name);
        this.fragment.getActivity().startActivity(i);
    }
}
