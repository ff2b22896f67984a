/*
 * Loads and shows one kind of moment list, chosen by the MOMENTS_LIST_TYPE extra, in a
 * pull-to-refresh list. It starts from entries cached in MomentsDataManager, then fetches pages
 * through ApiService with a MomentListCallback. The first page replaces the list and the cache;
 * later pages are appended. The loadedPages and cursor fields are the shared paging state. A
 * ViewStub becomes the empty-list or network-error view.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.adapter.MomentListAdapter;
import com.calvitia.sports.entity.MomentsEntity;
import com.calvitia.sports.manager.MomentsDataManager;
import com.calvitia.sports.manager.RedPointManager;
import com.calvitia.sports.net.api.ApiService;
import com.calvitia.sports.provider.MomentProviderHelper;
import com.calvitia.sports.stats.Analytics;

import java.util.List;

public class SpecialMomentListActivity extends BaseActivity {

    /**
     * Built in setupViews from the provider list for listType, then seeded with the cached list
     * for type 3 or 4.
     */
    MomentListAdapter adapter;

    PullToRefreshListView listView;

	private ViewStub emptyStub;

    private final int pageSize = 10;
    /**
     * A cursor of 0 means no bound; onCreate resets both before a fresh first-page load.
     */
    long minCursor = 0, maxCursor = 0;
    /**
     * Counts non-empty pages received; 0 makes showMoments treat the next result as the first
     * page.
     */
    int loadedPages = 0;
    int listType;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            Log.e("MomentListActivity", "intent is null");
            finish();
        } else {
            listType = intent.getIntExtra("MOMENTS_LIST_TYPE", 0);
            setContentView(R.layout.activity_moments);
            setupViews();

            // Nothing cached: the first load is left to a task posted 200 ms later. Otherwise the
            // refresh spinner shows at once and page 0 reloads from cleared cursors.
            if (adapter.getCount() == 0) {
                listView.postDelayed(new DelayedLoadTask2(this), 200);
            } else {
                listView.setRefreshing();
                loadedPages = 0;
                maxCursor = 0;
                minCursor = 0;
                loadMoments(listType, loadedPages, pageSize, minCursor, maxCursor);
            }

            RedPointManager.getInstance().clearRedPointActivity(0);
        }
	}

    private void setupViews() {
        initActionBar(0, R.string.menu_title_find_active, View.GONE);
        if (listType == 3) {
            setActionBarTitle(R.string.menu_title_find_active);
        } else if (listType == 4) {
            setActionBarTitle(R.string.menu_title_new_recommend);
        }
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        emptyStub = (ViewStub) findViewById(R.id.vs_empty);
        
        // Must run after listType is read, because the provider and cache both depend on it.
        List momentsList = MomentProviderHelper.getProviderByType(listType);

        adapter = new MomentListAdapter(this, momentsList, false);
        if (listType == 3) {
            adapter.setActivitys(MomentsDataManager.INSTANCE.getActivityList());
        } else if (listType == 4) {
            adapter.setActivitys(MomentsDataManager.INSTANCE.getRecommendList());
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener2(this));
        // Only pull-down works until the first refresh completes; finishRefresh then allows
        // pulling from the end as well.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setPullToRefreshOverScrollEnabled(false);
        listView.setOnRefreshListener(new RefreshListener2(this));
    }

	final void loadMoments(int eventType, final int page, int limit, long minCursor, long maxCursor) {
        // The callback is given the requested page and type so the result can be matched to its
        // request.
        ApiService.getMomentList(eventType, page, limit, minCursor, maxCursor, new MomentListCallback(this, page, eventType));
	}
	
    private void setCursors(int page, long minCursor, long maxCursor) {
        this.minCursor = minCursor;
        // A response without a max cursor (0) keeps the previous one, while minCursor is always
        // replaced.
        if (maxCursor != 0) {
            this.maxCursor = maxCursor;
        }
    }

    private void showMoments(List<MomentsEntity> momentList) {
        // An empty first page shows the empty view and leaves loadedPages at 0, so the next result
        // is again treated as a first page. Example: 10 items gives 1, another 10 gives 2, and an
        // empty later page gives the end-of-list toast and stays at 2.
        if (loadedPages == 0) {
            if (momentList == null || momentList.size() == 0) {
                showEmptyView();
            } else {
                loadedPages++;
            }
            adapter.setActivitys(momentList);
            if (listType == 3) {
                MomentsDataManager.INSTANCE.setActivityList(momentList);
            } else if (listType == 4) {
                MomentsDataManager.INSTANCE.setRecommendList(momentList);
            }

        } else {
            if (momentList == null || momentList.size() == 0) {
                App.Instance().showToast(R.string.end_of_list_toast);
            } else {
                adapter.addActivitys(momentList);
                loadedPages++;
            }
        }
        
        // Any items at all clear the empty view, whether they came from this page or from earlier
        // ones.
        if (adapter.getCount() != 0) {
			hideEmptyView();
		}
        
        adapter.notifyDataSetChanged();
        finishRefresh();
    }
    
    final void finishRefresh() {
        listView.onRefreshComplete();
        listView.setMode(PullToRefreshBase.Mode.BOTH);
    }
    
    final void openWebView(String url, String title) {
        if (listType == 3) {
            Analytics.DiscoveryActivityItemClicked();
        } else if (listType == 4) {
            Analytics.DiscoveryRecommendItemClicked();
        }
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("calvitia.intent.extra.WEB_VIEW_URI", Uri.parse(url));
        intent.putExtra("calvitia.intent.extra.WEB_VIEW_TITLE", title);
        startActivity(intent);
    }

	/**
	 * Before inflation the stub still has a parent, so it is inflated first. After inflation,
	 * setVisibility on a ViewStub applies to the inflated view.
	 */
	private void hideEmptyView() {
		ViewParent parent = emptyStub.getParent();
		if (parent != null && parent instanceof ViewGroup) {
			emptyStub.inflate();
			emptyStub.setVisibility(View.INVISIBLE);
		} else {
			emptyStub.setVisibility(View.INVISIBLE);
		}
	}
	
    final void showEmptyView() {
        ViewParent parent = emptyStub.getParent();
        // inflate() removes the stub from its parent, so the empty view is configured only on the
        // first call.
        if (parent != null && parent instanceof ViewGroup) {
            emptyStub.inflate();

            TextView null_text = (TextView) findViewById(R.id.tv_error_tip);
            null_text.setText("还没有内容哟~");
            ImageView imageView = (ImageView) findViewById(R.id.iv_error_img);
            imageView.setImageResource(R.drawable.no_moment);

            Button button = (Button) findViewById(R.id.btn_error_direct);
            button.setVisibility(View.GONE);
            
            listView.setVisibility(View.GONE);
        }
    }
    
    final void showNetworkError() {
        listView.onRefreshComplete();
        // Only an empty list is replaced by the error view. A failed page load keeps the items
        // already shown.
        if (adapter.getCount() == 0) {
            ViewParent parent = emptyStub.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                emptyStub.inflate();

                View null_text = findViewById(R.id.tv_error_tip);
                null_text.setVisibility(View.GONE);
                ImageView imageView = (ImageView) findViewById(R.id.iv_error_img);
                imageView.setImageResource(R.drawable.no_network);
   
                View button = findViewById(R.id.btn_error_direct);
                button.setVisibility(View.GONE);
                
                listView.setVisibility(View.GONE);
            }

        }
    }
}
