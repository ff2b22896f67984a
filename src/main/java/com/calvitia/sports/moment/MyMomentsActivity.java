/*
 * Lists one user's moments, taking the user id from the UserId extra. Pull gestures go through
 * ActivityRefreshListener, which resets or advances page and lastSid before calling loadMoments.
 * The ActivityMomentsHandler passed with each request calls showMoments and setLastSid and manages
 * the empty and retry views. A moment removed in the detail screen comes back through
 * onActivityResult and is dropped from the adapter.
 */
package com.calvitia.sports.moment;

import android.content.Intent;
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

public class MyMomentsActivity extends BaseActivity {

    XRecyclerView recyclerView;
    private MomentsAdapter adapter;
    /**
     * Defaults to 0 when the starting intent has no UserId extra, and is sent with every request.
     */
    private long userId;
    /**
     * Package-private so the handler can check whether any rows are shown. A first page replaces
     * this reference.
     */
    List<MomentsEntity> moments = new ArrayList<MomentsEntity>();
    int page = 0;
    /**
     * Only non-empty responses change this cursor, and a refresh sets it back to 0.
     */
    long lastSid = 0;
    private static final int PAGE_SIZE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_moments, false);
        userId = getIntent().getLongExtra("UserId", 0l);
        initViews();
    }

    private void initViews() {
        initDefaultHeadBar();
        this.setTitle2(R.string.user_dynamic);

        recyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLoadingListener(new ActivityRefreshListener(this));

        adapter = new MomentsAdapter(this, moments);
        recyclerView.setAdapter(adapter);
        recyclerView.headerViewRefresh();
    }

    final void loadMoments() {
        // page and lastSid are read at call time, so the listener must set them before calling. A
        // new handler is created for each request.
        ApiRequests.getMomentsByUserId(page, PAGE_SIZE, userId, lastSid, new ActivityMomentsHandler(this));
    }

    void setLastSid(long lastSid) {
        this.lastSid = lastSid;
    }

    /**
     * Page 0 swaps in the response list and a new adapter, discarding earlier rows, while later
     * pages append to the current list and redraw. No fragment is set on these adapters, so detail
     * screens report back to this activity.
     */
    void showMoments(List<MomentsEntity> momentsList) {
        if (page == 0) {
            moments = momentsList;
            adapter = new MomentsAdapter(this, moments);
            recyclerView.setAdapter(adapter);
        } else {
            moments.addAll(momentsList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 处理在{@link MomentsAdapter#onItemClicked}中start 跳转返回的 activity Result。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // Only result code 19 for request 0 removes the returned entity, matched by SId. A
                // missing entity extra is ignored.
                if (resultCode == 19) {
                    if (data.getSerializableExtra("ActivityEntity") != null) {
                        MomentsEntity daily = (MomentsEntity) data
                                .getSerializableExtra("ActivityEntity");
                        adapter.removeActivity(daily);
                    }
                }
                break;
        }
    }
}
