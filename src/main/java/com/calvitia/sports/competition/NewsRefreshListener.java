/*
 * Connects the news list's refresh and load-more callbacks to CompetitionNewsActivity.loadNews. A
 * refresh first resets offset to 0 so the first page is fetched again, while load-more keeps the
 * offset stored by the previous page.
 */
package com.calvitia.sports.competition;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class NewsRefreshListener implements XRecyclerView.b {

    final CompetitionNewsActivity activity;

    NewsRefreshListener(CompetitionNewsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRefresh() {

        //刷新
        activity.offset = 0;
        activity.loadNews();

    }

    @Override
    public void onLoadMore() {

        //加载更多
        activity.loadNews();

    }
}
