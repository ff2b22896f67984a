/*
 * Shows a paged list of one special moment kind, chosen by the MOMENTS_LIST_TYPE extra, with every
 * adapter built in non-full mode. loadMoments sends listType, page and a two-part cursor to
 * getMomentList. The package-visible page and cursor fields, together with setCursor, showMoments
 * and showEmptyState, let helpers in this package apply each response and drive paging.
 */
package com.calvitia.sports.moment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.entity.MomentsEntity;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.views.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SpecialMomentListActivity extends BaseActivity {
    XRecyclerView recyclerView;
    private MomentsAdapter adapter;
    private List<MomentsEntity> moments = new ArrayList<>();
    /**
     * Is 0 when the extra is missing. Values 3 and 4 pick a title, and any other value keeps the
     * default title. The value is also sent as the list kind.
     */
    private int listType;
    private static final int PAGE_SIZE = 10;

    long lastSid = 0;
    long lastTime = 0;

    int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initViews, because the title is chosen from it there.
        listType = getIntent().getIntExtra("MOMENTS_LIST_TYPE", 0);
        initContentView(R.layout.activity_moments, false);
        initViews();
    }

    private void initViews() {
        initDefaultHeadBar();
        if (listType == 3) {
            this.setTitle2(R.string.menu_title_find_active);
        } else if (listType == 4) {
            this.setTitle2(R.string.menu_title_new_recommend);
        }

        recyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLoadingListener(new SpecialMomentRefreshListener(this));
        // false makes the adapter pass non-full mode to MomentViewProviderFactory on every bind.
        adapter = new MomentsAdapter(this, moments, false);
        recyclerView.setAdapter(adapter);
        recyclerView.headerViewRefresh();
    }

    final void loadMoments() {
        ApiRequests.getMomentList(listType, page, PAGE_SIZE, lastSid, lastTime, new MomentListResponseHandler(this));
    }

    /**
     * Unlike MomentsFragment.setLastIds, both values are replaced unconditionally, including with
     * 0.
     */
    final void setCursor(long sid, long time) {
        lastSid = sid;
        lastTime = time;
    }

    /**
     * Clears the list. On error it shows a retry button that refreshes; otherwise it shows a
     * no-activities message. An error after rows are shown keeps them.
     */
    void showEmptyState(boolean isError) {
        if (isError && !moments.isEmpty()) {
            return;
        }
        moments.clear();
        if (isError) {
            recyclerView.showEmptyView("", true, new HeaderRefreshClickListener(this));
        } else {
            recyclerView.showEmptyView("还没有活动哟~", false, null);
        }
    }

    /**
     * Page 0 replaces the list and the adapter, again in non-full mode so rows keep that binding.
     * Later pages append and redraw.
     */
    void showMoments(List<MomentsEntity> datas) {
        if (page == 0) {
            moments = datas;
            adapter = new MomentsAdapter(this, moments, false);
            recyclerView.setAdapter(adapter);
        } else {
            moments.addAll(datas);
            adapter.notifyDataSetChanged();
        }
    }

}
