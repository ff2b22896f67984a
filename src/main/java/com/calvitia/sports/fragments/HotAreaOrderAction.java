/*
 * Consumes a hot-area ranking response. It saves the profile part, keeps the response on the
 * fragment and stops both the refresh and load-more indicators, then shows the results or an empty
 * state.
 */
package com.calvitia.sports.fragments;

import com.calvitia.sports.api.response.GetHotAreaOrderRet;

import rx.functions.Action1;

class HotAreaOrderAction implements Action1<GetHotAreaOrderRet> {
    final HotAreaAchievementFragment fragment;

    HotAreaOrderAction(HotAreaAchievementFragment hotAreaAchievementFragment) {
        this.fragment = hotAreaAchievementFragment;
    }

    @Override
    public void call(GetHotAreaOrderRet response) {
        // The profile is saved before the checks below, so it is saved even when the member list
        // is empty.
        fragment.saveHotAreaProfile(response);

        fragment.orderRet = response;
        fragment.recyclerView.refreshComplete();
        fragment.recyclerView.loadMoreComplete();
        if (fragment.orderRet != null && fragment.orderRet.response != null
                && fragment.orderRet.response.memberInfoVec != null && fragment.orderRet.response.memberInfoVec.size() > 0) {
            // With pageSize 20, a page of 20 members turns load-more on, while a page of 12 leaves
            // it as it was.
            if (fragment.orderRet.response.memberInfoVec.size() >= fragment.pageSize) {
                fragment.recyclerView.setLoadingMoreEnabled(true);
            }
            fragment.showOrderResult();
        } else if (fragment.page == 0) {
            // An empty first page shows the empty list; an empty later page only stops the
            // indicators and keeps the rows already shown.
            fragment.refreshListView(false);
        }
    }
}
