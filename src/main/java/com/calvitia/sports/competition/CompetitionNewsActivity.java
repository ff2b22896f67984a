/*
 * Shows competition news as a RecyclerView list. loadNews sends pageSize and offset to the news
 * API with a handler bound to this activity. showNews replaces the list when offset is 0 and
 * appends to it otherwise, while showEmptyView clears it. The adapter reads the activity's
 * newsList field directly, so swapping that field changes what it displays.
 */
package com.calvitia.sports.competition;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.response.GetLocationActivityListRet;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class CompetitionNewsActivity extends BaseActivity {

    XRecyclerView recyclerView;
    private NewsAdapter adapter = new NewsAdapter();
    /**
     * An offset of 0 marks a first page, so showNews replaces the list and adapter instead of
     * appending.
     */
    long offset;
    private int pageSize = 15;
    /**
     * Shared with the adapter, which reads its size and items on every bind.
     */
    List<GetLocationActivityListRet.CompetitionNewsEntity> newsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition_news);
        initViews();
        // Starts the list in the header-refresh state as soon as the screen opens.
        recyclerView.headerViewRefresh();
    }

    //加载赛事新闻
    final void loadNews() {
        ApiRequests.getLocationActivityNews(pageSize, offset, new NewsPageResponseHandler(this));
    }

    void showEmptyView(boolean hasNetwork) {
        // The list is cleared first so the adapter shows no stale rows behind the empty view; only
        // the hasNetwork case attaches a retry listener.
        newsList.clear();
        if (hasNetwork)
            recyclerView.showEmptyView("", true, new NewsRefreshClickListener(this));
        else
            recyclerView.showEmptyView("未找到近期新闻", false, null);
    }

    //显示新闻
    void showNews(List<GetLocationActivityListRet.CompetitionNewsEntity> entities) {
        if(offset == 0){
            // The list object passed in becomes the backing list, and a new adapter is set so the
            // view rebinds from position 0.
            newsList = entities;
            adapter = new NewsAdapter();
            recyclerView.setAdapter(adapter);
        }else{
            newsList.addAll(entities);
            adapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        initHeadBar(View.VISIBLE, "赛事新闻", View.GONE);

        recyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadingListener(new NewsRefreshListener(this));
        // Load-more is turned off here, so only the refresh listener triggers loads.
        recyclerView.setLoadingMoreEnabled(false);
        adapter = new NewsAdapter();
        recyclerView.setAdapter(adapter);
    }

    class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {
        /**
         * Gives the adapter a reference to the outer activity.
         */
        final CompetitionNewsActivity activity = CompetitionNewsActivity.this;

        @Override
        public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(CompetitionNewsActivity.this).inflate(R.layout.item_competition_recent, parent, false);
            return new NewsViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(NewsViewHolder holder, int position) {
            GetLocationActivityListRet.CompetitionNewsEntity entity = newsList.get(position);
            holder.nameView.setText(entity.getName());
            holder.timeView.setText(TimeUtils.formatDateDT(entity.getPublishTime() * 1000L, TimeUtils.dateFormat));
            holder.statusView.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(entity.getBannerUrl(), holder.coverView, ImageOptions.getDefaultDisplayOption(R.drawable.shape_place_holder));
            // The listener receives the adapter and this row's entity, so a recycled holder gets a
            // fresh listener for its new item on every bind.
            holder.rootView.setOnClickListener(new NewsItemClickListener(this, entity));
        }

        @Override
        public int getItemCount() {
            return newsList.size();
        }

        class NewsViewHolder extends RecyclerView.ViewHolder {

            View rootView;
            TextView nameView;
            TextView timeView;
            TextView statusView;
            ImageView coverView;

            public NewsViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                nameView = (TextView) itemView.findViewById(R.id.tv_name);
                timeView = (TextView) itemView.findViewById(R.id.tv_time);
                statusView = (TextView) itemView.findViewById(R.id.tv_status);
                coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
            }
        }
    }
}
