/*
 * When a hot-area request fails, clears the stored hot-area profile user entity and redraws the
 * list with refreshListView(true), the error counterpart of HotAreaOrderAction's
 * refreshListView(false).
 */
package com.calvitia.sports.fragments;

import com.calvitia.sports.utils.PrefUtils;

import rx.functions.Action1;

class HotAreaProfileErrorAction implements Action1<Throwable> {
    final HotAreaAchievementFragment fragment;

    HotAreaProfileErrorAction(HotAreaAchievementFragment hotAreaAchievementFragment) {
        this.fragment = hotAreaAchievementFragment;
    }

    @Override
    public void call(Throwable throwable) {
        PrefUtils.setHotAreaProfileUserEntity(fragment.getActivity(), null);
        fragment.refreshListView(true);
    }
}
