/*
 * Triggers endless scrolling for the run-group ranking list. When a downward scroll reaches the
 * last item, it advances the fragment's page and calls loadRanking. The fragment's loading flag,
 * cleared in the response handler's onFinish, keeps more than one page request from starting at a
 * time.
 */
package com.calvitia.sports.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.calvitia.sports.utils.FileLogger;

class RunGroupScrollListener extends RecyclerView.OnScrollListener {

    final RunGroupAchievementFragement fragment;

    /**
     * 构造函数
     */
    RunGroupScrollListener(RunGroupAchievementFragement fragement) {
        this.fragment = fragement;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The list's layout manager must be a LinearLayoutManager for this cast to work.
        int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // With 20 items the bottom test holds once the last visible position is 19 or more. dy > 0
        // excludes upward scrolls and the zero-delta callback that RecyclerView sends after
        // layout.
        int totalItemCount = layoutManager.getItemCount();
        //lastVisibleItem >= totalItemCount - 1 表示已滑动到最后一个item
        //dy>0 表示向下滑动
        if ((lastVisibleItem >= totalItemCount - 1) && (dy > 0)) {
            //数据已经用完没必要处理
            if (fragment.noMoreData) {
                return;
            }
            FileLogger.e(fragment.getActivity(), "TAG", "arrive bottom");
            if (fragment.loading) {
                //正在加载数据
            } else {
                //当前页加载
                fragment.page++;
                // page is incremented before loadRanking so that call requests the next page; the
                // flag then blocks further scroll events from starting another load until onFinish
                // clears it.
                fragment.loading = true;

                //加载排名数据
                fragment.loadRanking();
            }
        }
    }
}
