/*
 * Opens the hot area's introduction page in a web view through the host HotAreaRankActivity,
 * passing MODE_ONE. hotArea is read without a check, so a filter such as IntroduceUrlFilter must
 * pass first, and any other host activity makes the cast throw.
 */
package com.calvitia.sports.fragments;

import com.calvitia.sports.enums.ModeCodes;
import com.calvitia.sports.hotarea.HotAreaRankActivity;

import rx.functions.Action1;

class IntroduceUrlAction implements Action1<Void> {
    final HotAreaAchievementFragment fragment;

    IntroduceUrlAction(HotAreaAchievementFragment hotAreaAchievementFragment) {
        this.fragment = hotAreaAchievementFragment;
    }

    @Override
    public void call(Void none) {
        ((HotAreaRankActivity) this.fragment.getActivity()).startWebViewActivity(this.fragment.hotArea.introduceUrl, ModeCodes.MODE_ONE);
    }
}
