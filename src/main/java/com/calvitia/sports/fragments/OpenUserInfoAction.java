/*
 * Opens the hot-area user info screen from the fragment's host activity with no extras, so the
 * screen receives nothing about the current hot area.
 */
package com.calvitia.sports.fragments;

import android.content.Intent;

import com.calvitia.sports.hotarea.HotAreaUserInfoActivity;

import rx.functions.Action1;

class OpenUserInfoAction implements Action1<Void> {
    final HotAreaAchievementFragment fragment;

    OpenUserInfoAction(HotAreaAchievementFragment hotAreaAchievementFragment) {
        this.fragment = hotAreaAchievementFragment;
    }

    @Override
    public void call(Void none) {
        this.fragment.getActivity().startActivity(new Intent(this.fragment.getActivity(), HotAreaUserInfoActivity.class));
    }
}
