/*
 * Shows one feed of moments in a pull-to-refresh list, first filling the adapter from
 * MomentProviderHelper's stored entries for the feed type and then paging through ApiService with
 * a page counter plus a cursor id and time returned by the server. onViewCreated schedules the
 * first request and a 45 second timeout message. A successful load and the timeout both end in
 * resetRefreshState, which cancels the timeout, closes the refresh header and opens pulling from
 * the end. Success runs setCursor and then onMomentsLoaded, which replaces or appends rows and
 * advances page; failure runs showNetworkError. The empty and error screens share one ViewStub,
 * inflated on first use.
 */
package com.calvitia.sports.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvitia.sports.App;
import com.calvitia.sports.Constants;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.MainActivity;
import com.calvitia.sports.activity.MomentDetailActivity;
import com.calvitia.sports.activity.WebViewActivity;
import com.calvitia.sports.adapter.MomentsAdapter;
import com.calvitia.sports.event.AnalyticsTracker;
import com.calvitia.sports.entity.MomentsEntity;
import com.calvitia.sports.net.CustomHeader;
import com.calvitia.sports.net.WrappedJsonHttpResponseHandler;
import com.calvitia.sports.net.api.ApiService;
import com.calvitia.sports.net.response.MomentListResponse;
import com.calvitia.sports.provider.MomentProviderHelper;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.LogUtil;
import com.calvitia.sports.utils.UrlUtils;

import java.util.List;

public class MomentsFragment extends BaseFragment {
    ViewStub emptyViewStub;
    PullToRefreshListView listView;
    private MomentsAdapter adapter = null;
    /**
     * Stays -1 when no arguments were supplied; when arguments exist, args.getInt yields 0 if the
     * key is missing. The value is sent unchanged as the server's type parameter and used for the
     * cache lookup.
     */
    int momentsType = -1; // 1=我关注的, 2=推荐的
    /**
     * Next page index to request. onMomentsLoaded bumps it only when a response carries rows, and
     * a pull from the start sets it back to 0, which also switches onMomentsLoaded from appending
     * to replacing.
     */
    int page = 0;
    /**
     * Server paging cursor, overwritten from each successful response's meta attachment and reset
     * by a pull from the start to id 0 and the current time in milliseconds.
     */
    long cursorId = 0;
    long cursorTime = 0;

    /**
     * The type travels in the arguments bundle rather than a constructor parameter, so the
     * framework can recreate the fragment through the no-argument constructor and onCreate can
     * still read it back.
     */
    public static MomentsFragment newInstance(int momentsType) {
        MomentsFragment momentsFragment = new MomentsFragment();
        Bundle args = new Bundle();
        args.putInt("moments_type", momentsType);
        momentsFragment.setArguments(args);
        return momentsFragment;
    }
    
    public MomentsFragment(){
    }
    
    /**
     * Handles only the TIMEOUT_REFRESH message, so a request that never answers still closes the
     * refresh header after 45 seconds.
     */
    Handler handler = new Handler(new Handler.Callback(){

        @Override
        public boolean handleMessage(Message msg) {
            switch(msg.what){
            case TIMEOUT_REFRESH:
                resetRefreshState();
            }
            return false;
        }
    });

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // 日记显示类型
            momentsType = args.getInt("moments_type");
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pull_list_layout, container, false);
        initViews(view);
        return view;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 延迟请求第一页
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads the page and cursor fields when the runnable runs, so on a fresh fragment
                // this asks for page 0 with cursor id 0 and time 0.
                requestMomentList(momentsType, page, Constants.PAGE_SIZE, cursorId,cursorTime);
            }
        }, 200);
        // If no successful response arrives within 45 seconds, the handler calls
        // resetRefreshState; a successful load removes this message first.
        handler.sendEmptyMessageDelayed(TIMEOUT_REFRESH, 45 * 1000);
    }

    private void initViews(View view) {
        emptyViewStub = (ViewStub) view.findViewById(R.id.vs_empty);
        listView = (PullToRefreshListView) view.findViewById(R.id.listView);
        // Only pulling from the start is allowed until resetRefreshState switches the mode to
        // BOTH, so loading more is unavailable before the first response or the timeout.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                onItemClicked(position);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The library reports which edge the user pulled; the two branches map to a full
                // reload and to loading the next page.
                if (listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    // 下拉刷新,要重置cursor为初始化状态
                    setCursor(0, System.currentTimeMillis());
                    // Resetting page before the request makes onMomentsLoaded replace the list
                    // instead of appending to it.
                    page = 0;
                    requestMomentList(momentsType, 0, Constants.PAGE_SIZE, cursorId,cursorTime);
                } else if (listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    // 上拉加载更多
                    if (adapter.getCount() >= 20) {
                        // Only requested when the list already holds at least 20 rows. For
                        // example, with 20 rows and page 1 this requests page 1, and 20 more rows
                        // bring the count to 40 and page to 2. With fewer rows the feed is treated
                        // as finished and only a toast shows.
                        requestMomentList(momentsType, page, Constants.PAGE_SIZE, cursorId,cursorTime);
                    } else {
                        App.Instance().showToast(R.string.end_of_list_toast);
                    }

                    // Closes the footer right away, before the request answers; onMomentsLoaded
                    // closes it again on success.
                    listView.onRefreshComplete();
                }
            }
        });
        // Shows whatever the provider holds for this feed type at once, before any network
        // response; onMomentsLoaded later replaces or extends this data.
        List<MomentsEntity> dataList = MomentProviderHelper.getProviderByType(momentsType);
        adapter = new MomentsAdapter(getActivity(), dataList);
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * @param type 对应服务端需要
     * @param _page 当前第几页
     * @param page_size 一页几条
     * @param cursor_id 游标
     * @param cursor_time 游标
     */
    final void requestMomentList(final int type, int _page, int page_size,
                                 long cursor_id, long cursor_time) {
        // The _page argument only goes to the server. How the reply is merged depends on the page
        // field at the moment the reply arrives, not on this argument.
        ApiService.getMomentList(type, _page, page_size,cursor_id,cursor_time,
                new WrappedJsonHttpResponseHandler<MomentListResponse>() {

                    @Override
                    protected void onSuccess(int statusCode, CustomHeader header,
                            MomentListResponse response) {
                        LogUtil.d("moment/fetch->>onSuccess,"
                                + "statusCode:" + statusCode + ":"
                                + response.getMeta().getAttachment());
                        //设置cursor
                        setCursor(response.getMeta().getAttachment().getCursor_id(),
                                response.getMeta().getAttachment().getCursor_time());
                        // The cursor is stored before the rows are merged, so the next request
                        // sends the values this response returned.
                        List<MomentsEntity> list = response.getData();
                        onMomentsLoaded(list);
                    }

                    @Override
                    public void onFailure(int statusCode, CustomHeader headers, String content,
                            Throwable error) {
                        LogUtil.e("moment/fetch->>onFailure, "
                                + "statusCode:" + statusCode + ", content:"
                                + content + ", error:" + error.getMessage());
                        // Leaves page and cursor unchanged, so the retry button resends the
                        // current cursor values.
                        showNetworkError();
                    }

                });
    }
    
    /**
     * A zero time is ignored and the previous cursorTime is kept, while the id is always
     * overwritten. For example, a response with id 0 and time 0 leaves cursorTime at the value a
     * pull from the start set.
     */
    final void setCursor(long cid, long ct){
        this.cursorId = cid;
        if(ct != 0)
            this.cursorTime = ct;
    }

    /**
     * For page 0 the adapter receives the list as its whole content, even when that list is null
     * or empty, and the empty view is shown for an empty list. Later pages are appended only when
     * non-empty; otherwise an end-of-list toast appears. page advances only when rows arrived, so
     * an empty first page keeps the next request at page 0.
     */
    private void onMomentsLoaded(List<MomentsEntity> list) {
        if (page == 0) {
            if (list == null || list.size() == 0) {
                showEmptyView();
            } else {
                page++;
            }
            adapter.setActivitys(list);
        } else {
            if (list != null && list.size() != 0) {
                adapter.addActivitys(list);
                page++;
            } else {
                App.Instance().showToast(R.string.end_of_list_toast);
            }
        }

        // Any rows in the adapter, from this or earlier pages, hide the empty screen and show the
        // list again.
        if (adapter.getCount() != 0) {
            hideEmptyView();
        } 
        adapter.notifyDataSetChanged();
        resetRefreshState();
    }
    
    /**
     * Shared by the success path and the 45 second timeout. Removing the pending message keeps a
     * late timeout from firing after a load, and switching to BOTH enables pulling from the end
     * from then on.
     */
    final void resetRefreshState(){
        handler.removeMessages(TIMEOUT_REFRESH);
        listView.onRefreshComplete();
        listView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * Diary types 3 and 4 open the entry's page URL in WebViewActivity, and types 1 and 2 open
     * MomentDetailActivity; any other type does nothing. Each branch first logs an analytics event
     * specific to its type.
     */
    private void onItemClicked(int positon) {
        MomentsEntity entity = adapter.getItem(positon);
        if (entity == null) {
            LogUtil.e("entity is null");
            return;
        }

        if (entity.getDiaryType() == 3
                || entity.getDiaryType() == 4) {

            if(entity.getDiaryType() == 3){
                AnalyticsTracker.MomentsActivityItemClicked();
            }else{
                AnalyticsTracker.MomentsRecommendItemClicked();
            }
            
            // The page URL passes through UrlUtils before parsing; the web view receives it as a
            // Uri extra alongside the entry title.
            Uri uri = Uri.parse(UrlUtils.getH5UrlWithRelocale(entity.getPageUrl()));

            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("calvitia.intent.extra.WEB_VIEW_URI", uri);
            intent.putExtra("calvitia.intent.extra.WEB_VIEW_TITLE", entity.getTitle());
            getActivity().startActivity(intent);
        }else if(entity.getDiaryType() == 1||entity.getDiaryType() == 2) {
            
            if(entity.getDiaryType() == 1){
                AnalyticsTracker.DynamicAttendItemClicked();
            }else if(entity.getDiaryType() == 2){
                AnalyticsTracker.DynamicRecommendItemClicked();
            }
            Intent intent = new Intent(getActivity(), MomentDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ActivityEntity", entity);
            intent.putExtra("DailyId", String.valueOf(entity.getSId()));
            // deleteAble is true only when the signed-in user id equals the entry's digital id.
            intent.putExtra("deleteAble",UserManager2.getUserId()== entity.getDigitalId());
            intent.putExtra("toUserId", entity.getDigitalId());
            intent.putExtra("position", positon);
            intent.putExtras(bundle);
            // Started from the host activity, so the result goes to the activity's
            // onActivityResult, not to this fragment.
            getActivity().startActivityForResult(intent, 0);
        }
    }


    /**
     * A ViewStub still attached to a ViewGroup has not been inflated yet, so it is inflated first.
     * After inflation, setVisibility on the stub is forwarded to the inflated layout, which is why
     * both branches hide it the same way.
     */
    private void hideEmptyView() {
        if (emptyViewStub.getParent() != null
                && emptyViewStub.getParent() instanceof ViewGroup) {
            emptyViewStub.inflate();
            emptyViewStub.setVisibility(View.INVISIBLE);
        } else {
            emptyViewStub.setVisibility(View.INVISIBLE);
        }
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the shared error layout with the no-follow message, image and a button that switches
     * MainActivity to the community list tab. The refresh header is closed even when the view is
     * already gone, and the list is hidden only on the first inflation.
     */
    public void showEmptyView() {
        listView.onRefreshComplete();
        if (getView() == null) {
            return;
        }
        if (emptyViewStub.getParent() != null
                && emptyViewStub.getParent() instanceof ViewGroup) {
            emptyViewStub.inflate();
            ((TextView) (getView().findViewById(R.id.tv_error_tip)))
                    .setText("还没有关注哟~");
            ((ImageView) (getView().findViewById(R.id.iv_error_img)))
                    .setImageResource(R.drawable.no_moment);
            Button refresh = (Button) (getView()
                    .findViewById(R.id.btn_error_direct));
            refresh.setText("添加跑友");
            refresh.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity)getActivity()).selectCommunityListTab();
                    }

                }
            });
            listView.setVisibility(View.GONE);
        } else {
            ((TextView) (getView().findViewById(R.id.tv_error_tip)))
                    .setText("还没有关注哟~");
            ((ImageView) (getView().findViewById(R.id.iv_error_img)))
                    .setImageResource(R.drawable.no_moment);
            Button refresh = (Button) (getView()
                    .findViewById(R.id.btn_error_direct));
            refresh.setText("添加跑友");
            refresh.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity)getActivity()).selectCommunityListTab();
                    }
                }
            });
        }
        // Shows the inflated layout in both cases, through the stub's forwarding of setVisibility.
        emptyViewStub.setVisibility(View.VISIBLE);
    }

    /**
     * Reuses the same stub with the no-network image and a retry button. When the adapter already
     * has rows the list stays and only a toast reports the failure; otherwise the error layout is
     * shown instead of the list.
     */
    final void showNetworkError() {
        listView.onRefreshComplete();
        if (getView() == null) {
            return;
        }
        if (emptyViewStub.getParent() != null
                && emptyViewStub.getParent() instanceof ViewGroup) {
            emptyViewStub.inflate();
            getView().findViewById(R.id.tv_error_tip).setVisibility(
                    View.GONE);
            ((ImageView) (getView().findViewById(R.id.iv_error_img)))
                    .setImageResource(R.drawable.no_network);
            Button refresh = (Button) (getView()
                    .findViewById(R.id.btn_error_direct));
            refresh.setText("重试一下");
            refresh.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Retry passes page 0 with the current cursor, but onMomentsLoaded merges by
                    // the page field, so after earlier pages have loaded the reply is appended.
                    requestMomentList(momentsType, 0, Constants.PAGE_SIZE,cursorId,cursorTime);
                }
            });
            if (adapter.getCount() > 0) {
                emptyViewStub.setVisibility(View.GONE);
                App.Instance().showToast(R.string.loading_more_failed_toast);
            } else {
                emptyViewStub.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        } else {
            getView().findViewById(R.id.tv_error_tip).setVisibility(
                    View.GONE);
            ((ImageView) (getView().findViewById(R.id.iv_error_img)))
                    .setImageResource(R.drawable.no_network);
            Button refresh = (Button) (getView()
                    .findViewById(R.id.btn_error_direct));
            refresh.setText("重试一下");
            refresh.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    requestMomentList(momentsType, 0, Constants.PAGE_SIZE,cursorId,cursorTime);
                }
            });
            if (adapter.getCount() > 0) {
                App.Instance().showToast(R.string.loading_more_failed_toast);
            } else {
                emptyViewStub.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Skipped when a refresh is already running; otherwise, after 200 ms, the list is put into the
     * refreshing state programmatically.
     */
    private void requestRefresh() {
        if (listView != null && !listView.isRefreshing()) {
            listView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    listView.setRefreshing();
                }
            }, 200);
        }
    }

    /**
     * Does nothing before initViews has created the adapter or for a null entity; otherwise lets
     * the adapter update the matching row and redraws the list.
     */
    public void updateActivityEntity(MomentsEntity activity) {
        if (adapter != null && activity != null) {
            adapter.updateActivity(activity);
            adapter.notifyDataSetChanged();
        }
    }

    public void removeActivity(long dailyId) {
        if (adapter != null)
            adapter.removeActivity(dailyId);
    }

    /**
     * Visible-refresh hook that starts a programmatic pull-to-refresh through requestRefresh.
     */
    @Override
    void refreshOnVisible() {
        requestRefresh();
    }

    @Override
    public void onShowMe() {
        
    }
    
    /**
     * Message code for the handler; the timeout is scheduled in onViewCreated and cancelled by
     * resetRefreshState.
     */
    final static int TIMEOUT_REFRESH = 1001;// 45秒刷新超时的消息
}
