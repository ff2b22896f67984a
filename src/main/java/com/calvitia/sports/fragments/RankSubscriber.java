/*
 * Receives the mapped ranking list for RankFragment. Each emission goes to onRanksLoaded, an error
 * goes to onLoadFailed, and completion stops both the pull-to-refresh and load-more indicators.
 */
package com.calvitia.sports.fragments;

import com.calvitia.sports.entity.RankEntity;

import java.util.List;

import rx.Subscriber;

class RankSubscriber extends Subscriber<List<RankEntity>> {

    final RankFragment fragment;

    /**
     * 构造函数
     */
    RankSubscriber(RankFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Both refreshComplete and loadMoreComplete are called so that whichever indicator is showing
     * stops. In Rx an error ends the stream without onCompleted, so on failure only onLoadFailed
     * runs.
     */
    @Override
    public void onCompleted() {
        // 完成刷新操作
        this.fragment.recyclerView.refreshComplete();
        this.fragment.recyclerView.loadMoreComplete();
    }

    @Override
    public void onError(Throwable e) {
        // 发生错误
        this.fragment.onLoadFailed();
    }

    @Override
    public void onNext(List<RankEntity> rankEntities) {
        // 更新列表数据
        this.fragment.onRanksLoaded(rankEntities);
    }
}
