/*
 * Opens the shake tip screen and hands it the whole hot-area object under pref_hotarea_item_data.
 */
package com.calvitia.sports.fragments;

import android.content.Intent;

import com.calvitia.sports.hotarea.HotAreaShakeTipActivity;

import rx.functions.Action1;

class OpenShakeTipAction implements Action1<Void> {
    final HotAreaAchievementFragment fragment;

    OpenShakeTipAction(HotAreaAchievementFragment hotAreaAchievementFragment) {
        this.fragment = hotAreaAchievementFragment;
    }

    @Override
    public void call(Void none) {
        Intent i = new Intent(this.fragment.getActivity(), HotAreaShakeTipActivity.class);
        // The object goes in as one extra, so hotArea must be set and must be of a type that
        // Intent extras accept.
        i.putExtra("pref_hotarea_item_data", this.fragment.hotArea);
        this.fragment.getActivity().startActivity(i);
    }
}
