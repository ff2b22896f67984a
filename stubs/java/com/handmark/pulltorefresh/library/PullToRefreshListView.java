/*
 * Stand-in for the Android-PullToRefresh library's list: a ListView inside the pull-to-refresh
 * frame. A CallBack hears whether the page's top bar should show (scrolling back up) or hide
 * (scrolling down the list). Replaces com.handmark.pulltorefresh.library.PullToRefreshListView.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public interface CallBack {
        void isShowLayout(boolean isShow);
    }

    private CallBack mCallBack;
    private int mLastFirstVisible;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        return listView;
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (mCallBack != null && firstVisibleItem != mLastFirstVisible) {
            mCallBack.isShowLayout(firstVisibleItem < mLastFirstVisible);
        }
        mLastFirstVisible = firstVisibleItem;
    }
}
