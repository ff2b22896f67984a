/*
 * Applies a run-group ranking page response to RunGroupAchievementFragement. It shares the page,
 * noMoreData and loading fields with the scroll and refresh listeners that call loadRanking.
 * onFinish clears loading and stops the swipe-refresh spinner, which lets the scroll listener
 * request another page.
 */
package com.calvitia.sports.fragments;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetRunTeamOrderRet;

class RunGroupAchievementResponseHandler extends PaopaoResponseHandler {
    final RunGroupAchievementFragement fragment;

    RunGroupAchievementResponseHandler(RunGroupAchievementFragement fragement) {
        this.fragment = fragement;
    }

    @Override
    public void onSuccess(BaseResponseInfo baseInfo) {
        // Code 202 is handled as the end of data. On page 0 it shows the empty state; on later
        // pages it sets noMoreData so scrolling stops paging, and it notifies the adapter that the
        // trailing item was removed.
        if (baseInfo.getCode() == 202) {
            if (fragment.page == 0) {
                fragment.showEmptyState(false);
            } else {
                App.Instance().showToast("没有更多了"); //删除最后一个更多的item
                fragment.noMoreData = true;
                fragment.adapter.notifyItemRemoved(fragment.adapter.getItemCount());
            }
        }
        else if (baseInfo.getCode() == 0) {
            // Code 0 carries rows. Page 0 replaces the list, and a first page shorter than
            // pageSize (say 7 rows with pageSize 10) sets noMoreData at once; later pages are
            // appended. Codes other than 0 and 202 change nothing here.
            GetRunTeamOrderRet getRankingsRet = (GetRunTeamOrderRet) baseInfo;
            if (fragment.page == 0) {
                fragment.rankings = getRankingsRet.getResponse();
                //如果是第一页，判断数据是否小于预期
                if (fragment.rankings.size() < fragment.pageSize) {
                    fragment.noMoreData = true;
                }
            } else {
                fragment.rankings.addAll(getRankingsRet.getResponse());
            }
            fragment.showList();
        }
    }

    @Override
    public void onFinish() {
        //完成刷新，标志请求数据结束
        fragment.loading = false;
        fragment.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(BaseResponseInfo baseInfo) {
        fragment.showEmptyState(true);
    }
}
