/*
 * Shows one paged moments feed inside the tab pager, with the feed chosen by the fragment_index
 * argument. Pull gestures reach FragmentRefreshListener, which sets the page and cursor fields and
 * then calls loadMoments. The MomentsListHandler created for each request calls showMoments and
 * setLastIds with the response and ends the indicators. Rows removed in a detail screen come back
 * through onActivityResult.
 */
package com.calvitia.sports.moment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.calvitia.sports.R;
import com.calvitia.sports.entity.MomentsEntity;
import com.calvitia.sports.fragments.BaseFragment;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.views.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MomentsFragment extends BaseFragment {

    private static final int PAGE_SIZE = 10;
    /**
     * Stays -1 when no arguments were set, and is sent to getMomentList as the list kind.
     * MomentsTabFragment passes 1 or 2.
     */
    private int fragmentIndex = -1;
    XRecyclerView recyclerView;
    private MomentsAdapter adapter;
    /**
     * Package-private so MomentsListHandler can check it on error. A first page replaces this
     * reference entirely, so the handler always sees the current list.
     */
    List<MomentsEntity> moments = new ArrayList<MomentsEntity>();
    int page = 0;
    /**
     * Cursor taken from the previous response and sent with each request. Both values are reset to
     * 0 on refresh.
     */
    long lastSid, lastTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            fragmentIndex = bundle.getInt("fragment_index");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = new XRecyclerView(getContext());
        recyclerView.setBackgroundColor(getResources().getColor(R.color.bg_color));
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setLoadingListener(new FragmentRefreshListener(this));
        adapter = new MomentsAdapter(getActivity(), moments);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.headerViewRefresh();
        return recyclerView;
    }

    final void loadMoments() {
        ApiRequests.getMomentList(fragmentIndex, page, PAGE_SIZE, lastSid, lastTime, new MomentsListHandler(this));
    }

    /**
     * lastSid is always replaced, but lastTime changes only for a nonzero time, so a response
     * without a time keeps the old one. Example: responses (15, 900) then (9, 0) leave lastSid 9
     * and lastTime 900.
     */
    final void setLastIds(long sid, long time) {
        lastSid = sid;
        if (time != 0) {
            lastTime = time;
        }
    }

    /**
     * Page 0 adopts the response list itself and builds a new adapter on it, which drops the old
     * rows. Later pages append to that same list. Only adapters built here get setFragment, so
     * detail results from first-page rows reach this fragment's onActivityResult.
     */
    final void showMoments(List<MomentsEntity> data) {
        if (page == 0) {
            moments = data;
            adapter = new MomentsAdapter(getActivity(), moments);
            adapter.setFragment(this);
            recyclerView.setAdapter(adapter);
        } else {
            moments.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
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
