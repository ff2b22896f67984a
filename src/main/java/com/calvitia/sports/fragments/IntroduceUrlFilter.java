/*
 * Lets an event through only when the fragment has a hot area whose introduceUrl is neither null
 * nor empty, guarding IntroduceUrlAction.
 */
package com.calvitia.sports.fragments;

import android.text.TextUtils;

import rx.functions.Func1;

class IntroduceUrlFilter implements Func1<Void, Boolean> {
    final HotAreaAchievementFragment fragment;

    IntroduceUrlFilter(HotAreaAchievementFragment hotAreaAchievementFragment) {
        this.fragment = hotAreaAchievementFragment;
    }

    @Override
    public Boolean call(Void none) {
        // TextUtils.isEmpty treats null as empty, so one call covers both cases.
        return this.fragment.hotArea != null && !TextUtils.isEmpty(this.fragment.hotArea.introduceUrl);
    }
}
