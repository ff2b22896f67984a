/*
 * Shows users matching a search text in a pull-to-refresh list. On create it reads the text from
 * the intent extra and starts a header refresh. Requests carry the page index, page size and last
 * load time, and results arrive in onResultLoaded, which sets or appends the list and advances the
 * page counter. On failure it shows a toast when rows are already shown, or a retry view
 * otherwise.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.adapter.UserListAdapter;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.entity.BaseUserEntity;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.views.DividerItemDecoration;

import java.util.List;

public class UserSearchResultActivity extends BaseActivity {
  public static final String SEARCH_TEXT_EXTRA = "Search_Text_Extra";

  private static final long PAGE_SIZE = 20;
  private String searchText = null;
  XRecyclerView recyclerView;
  private UserListAdapter adapter;
  /**
   * The next page to request. It advances only when a page brings rows, so an empty reply leaves
   * it unchanged for the next try.
   */
  long pageIndex = 0;

  long lastLoadTime = 0;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent i = getIntent();
    // Without an intent there is no search text, so the screen closes at once.
    if (i == null) {
      finish();
      return;
    }
    searchText = i.getStringExtra(SEARCH_TEXT_EXTRA);
    initContentView(R.layout.search_result_layout, false);
    initViews();
    // Starts the list's refresh so results load without the user pulling.
    recyclerView.headerViewRefresh();
  }

  private void initViews() {
    initHeadBarRes(View.VISIBLE, R.string.search_result, View.GONE);

    recyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    recyclerView.setLoadingListener(new UserSearchPullListener(this));
    adapter = new UserListAdapter(this, UserListAdapter.VIEW_TYPE_FOLLOW);
    recyclerView.setAdapter(adapter);
  }

  void requestSearch(long pageIndex, long pageSize, long lastLoadTime) {
    // With an empty search text nothing is sent.
    if (!TextUtils.isEmpty(searchText)) {
      // The text is Base64-encoded before sending, and the result handler is given the requested
      // page index.
      ApiRequests.postSearchedUsersWithReturnObservable(pageIndex, pageSize, lastLoadTime, AppUtils.encodeBase64String(searchText))
          .subscribe(new UserSearchResultHandler(this, pageIndex),
              new UserSearchErrorHandler(this),
              new UserSearchFinishAction(this));
    }
  }

  void onResultLoaded(List<BaseUserEntity> list) {
    // Page 0 replaces the list even when empty, which clears old results. An empty first page
    // shows the no-user view and leaves pageIndex at 0.
    if (pageIndex == 0) {
      if (list == null || list.size() == 0) {
        showNoUserView();
      } else {
        pageIndex++;
      }
      adapter.setList(list);
    } else {
      // Later pages append, and an empty page shows an end-of-list toast. For example, pages 0 and
      // 1 that both bring rows move pageIndex to 2.
      if (list == null || list.size() == 0) {
        App.Instance().showToast(R.string.end_of_list_toast);
      } else {
        adapter.addList(list);
        pageIndex++;
      }
    }
    adapter.notifyDataSetChanged();
  }

  final void showNoUserView() {
    recyclerView.showEmptyView("没有搜索到用户~", false, null);
  }

  final void onLoadFailed() {
    // Both the refresh and load-more indicators are stopped. With rows already shown only a toast
    // appears; otherwise an empty view offers a retry click.
    recyclerView.refreshComplete();
    recyclerView.loadMoreComplete();
    if (adapter.getCount() > 0) {
      App.Instance().showToast(R.string.loading_more_failed_toast);
    } else {
      recyclerView.showEmptyView("重试一下", true, new UserSearchHeaderClickListener(this));
    }
  }
}
