/*
 * Lists nearby people in a pull-to-refresh list, first loaded 200 ms after the views are set up
 * and again on each pull from the top. loadNearby asks ApiService for people around the last known
 * location and gives the reply to NearbyResponseCallback. showEmptyNearby and showNetworkError
 * share one ViewStub: the first call inflates and fills it, and later calls only make the inflated
 * layout visible again.
 */
package com.calvitia.sports.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.adapter.NearbyAdapter;
import com.calvitia.sports.network.api.ApiService;
import com.calvitia.sports.manager.LocationManager;

public class FindNearbyActivity extends BaseActivity {

    PullToRefreshListView listView;

    NearbyAdapter adapter;

    ViewStub emptyViewStub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_people);
        initViews();
    }

    private void initViews() {

        initTitleBar(View.VISIBLE, R.string.menu_title_find_nearby, View.GONE);
        emptyViewStub = (ViewStub) findViewById(R.id.vs_empty);

        listView = (PullToRefreshListView) findViewById(R.id.listView);
        adapter = new NearbyAdapter(this);
        listView.setAdapter(adapter);
        // Refresh is allowed only by pulling from the top of the list.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnItemClickListener(new ItemClickListener(this));
        listView.setOnRefreshListener(new RefreshListener(this));
        // The first load runs in DelayedLoadTask, posted on the list view with a 200 ms delay.
        listView.postDelayed(new DelayedLoadTask(this), 200);

    }

    final void loadNearby() {
        // With no known location the user gets a toast and no request is made.
        AMapLocation currentLocation = LocationManager.getInstance().getLastKnownLocation();
        if (currentLocation == null) {
            App.Instance().showToast(R.string.cannot_locate_mylocation);
        }
        else {
            ApiService.getNearby(currentLocation.getLatitude(), currentLocation.getLongitude(), 5, "0", "-1", "0", 1,
                    new NearbyResponseCallback(this, currentLocation));
        }
    }

    final void showEmptyNearby() {

        listView.onRefreshComplete();
        // A ViewStub leaves its parent once inflated, so a non-null parent means this is the first
        // call.
        ViewParent p = emptyViewStub.getParent();
        // 只有第一次加载添加默认的
        if (p != null && p instanceof ViewGroup) {
            emptyViewStub.inflate();
            emptyViewStub.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_error_tip)).setText("周围没人哟~");
            ((ImageView) findViewById(R.id.iv_error_img)).setImageResource(R.drawable.no_moment);
            Button button = (Button) findViewById(R.id.btn_error_direct);
            button.setText("添加跑友");
            button.setOnClickListener(new AddFriendClickListener(this));
            // Only the empty case hides the list; the network-error case leaves it visible.
            listView.setVisibility(View.GONE);
        }
        else {
            emptyViewStub.setVisibility(View.VISIBLE);
        }
    }

    final void showNetworkError() {
        listView.onRefreshComplete();
        ViewParent p = emptyViewStub.getParent();
        if (p != null && p instanceof ViewGroup) {
            emptyViewStub.inflate();
            emptyViewStub.setVisibility(View.VISIBLE);
            // The error tip is hidden for network errors, and only the image and retry button are
            // shown.
            findViewById(R.id.tv_error_tip).setVisibility(View.GONE);
            ((ImageView) findViewById(R.id.iv_error_img)).setImageResource(R.drawable.no_network);
            Button button = (Button) findViewById(R.id.btn_error_direct);
            button.setText("重试一下");
            button.setOnClickListener(new RetryClickListener(this));
        }
        else {
            // After inflation, setVisibility on the stub applies to the inflated layout, so it
            // reappears with whatever texts and listener the first call set.
            emptyViewStub.setVisibility(View.VISIBLE);
        }
    }
}
