/*
 * Stand-in for the XRecyclerView library: a RecyclerView that wraps its adapter with a pull-down
 * refresh header, header views, an empty view and a load-more footer, and reports pull/scroll to a
 * LoadingListener. Replaces com.jcodecraeer.xrecyclerview.XRecyclerView.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /** The same listener under the name some callers use. */
    public interface b extends LoadingListener {
    }

    /** Click on the empty view's button. */
    public interface a {
        void onClick(Button button);
    }

    private static final int TYPE_REFRESH_HEADER = -5;
    private static final int TYPE_EMPTY = -4;
    private static final int TYPE_FOOTER = -3;
    private static final int TYPE_HEADER_BASE = -1000;
    private static final float DRAG_RATE = 3f;

    private final ArrayList<View> mHeaderViews = new ArrayList<View>();
    private final ArrayList<View> mHeaderTypes = new ArrayList<View>();
    private final ArrowRefreshHeader mRefreshHeader;
    private final LoadingMoreFooter mFootView;
    private EmptyView mEmptyView;
    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData;
    private float mLastY = -1;

    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (mWrapAdapter != null) mWrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshHeader = new ArrowRefreshHeader(context);
        mFootView = new LoadingMoreFooter(context);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        notifyWrapper();
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) mFootView.setState(LoadingMoreFooter.STATE_COMPLETE);
        notifyWrapper();
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyWrapper();
    }

    /** The live list of header views: callers add to and remove from it. */
    public List<View> getHeaderViews() {
        return mHeaderViews;
    }

    public boolean isHadHeaderView() {
        return !mHeaderViews.isEmpty();
    }

    public void removeHeaderView() {
        mHeaderViews.clear();
        notifyWrapper();
    }

    /** Shows an empty view with the text, and a retry button calling the listener when asked. */
    public void showEmptyView(String text, boolean showButton, final a listener) {
        showEmptyView(text, showButton, 0, listener);
    }

    public void showEmptyView(String text, boolean showButton, int style, final a listener) {
        if (mEmptyView == null) mEmptyView = new EmptyView(getContext());
        if (showButton) {
            mEmptyView.setText(text == null || text.length() == 0 ? "网络不给力，请检查网络连接" : text);
            final Button button = mEmptyView.getmEmptybtn();
            button.setText("重试一下");
            button.setVisibility(VISIBLE);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onClick(button);
                }
            });
        } else {
            mEmptyView.setText(text);
            mEmptyView.getmEmptybtn().setVisibility(GONE);
        }
        // Style 1 sits the text higher, under the header views.
        int pad = f.dip2px(getContext(), style == 1 ? 20 : 40);
        mEmptyView.setPadding(0, pad, 0, pad);
        notifyWrapper();
    }

    public void removeEmptyView() {
        mEmptyView = null;
        notifyWrapper();
    }

    /** Shows the header refreshing and asks the listener for fresh data. */
    public void headerViewRefresh() {
        if (mLoadingListener == null || mRefreshHeader.state == ArrowRefreshHeader.STATE_REFRESHING) return;
        mRefreshHeader.setState(ArrowRefreshHeader.STATE_REFRESHING);
        if (pullRefreshEnabled && mRefreshHeader.getLayoutParams() != null) {
            mRefreshHeader.setVisibleHeight(mRefreshHeader.refreshHeight);
        }
        mLoadingListener.onRefresh();
    }

    public void refreshComplete() {
        mRefreshHeader.refreshComplete();
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        mFootView.setState(LoadingMoreFooter.STATE_COMPLETE);
    }

    /** Forgets the loading state, ready for a list loaded again from its first page. */
    public void resetData() {
        isLoadingData = false;
        mFootView.setState(LoadingMoreFooter.STATE_COMPLETE);
        mRefreshHeader.refreshComplete();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) mWrapAdapter.adapter.unregisterAdapterDataObserver(mDataObserver);
        if (adapter == null) {
            mWrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        adapter.registerAdapterDataObserver(mDataObserver);
    }

    private void notifyWrapper() {
        if (mWrapAdapter != null) mWrapAdapter.notifyDataSetChanged();
    }

    private boolean isOnTop() {
        return pullRefreshEnabled && mRefreshHeader.getParent() != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLastY == -1) mLastY = e.getRawY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                if (isOnTop() && mLoadingListener != null) {
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    if (mRefreshHeader.getVisibleHeight() > 0
                            && mRefreshHeader.state != ArrowRefreshHeader.STATE_REFRESHING) {
                        return false;
                    }
                }
                break;
            default:
                mLastY = -1;
                if (isOnTop() && mLoadingListener != null && mRefreshHeader.releaseAction()) {
                    mLoadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || isLoadingData || !loadingMoreEnabled) return;
        LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) return;
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (layoutManager.getItemCount() > 0 && lastVisible >= layoutManager.getItemCount() - 1
                && mRefreshHeader.state != ArrowRefreshHeader.STATE_REFRESHING) {
            isLoadingData = true;
            mFootView.setState(LoadingMoreFooter.STATE_LOADING);
            mLoadingListener.onLoadMore();
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {

        final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        private int refreshCount() {
            return pullRefreshEnabled ? 1 : 0;
        }

        private int emptyCount() {
            return mEmptyView != null ? 1 : 0;
        }

        private int footerCount() {
            return loadingMoreEnabled ? 1 : 0;
        }

        private int leading() {
            return refreshCount() + mHeaderViews.size() + emptyCount();
        }

        @Override
        public int getItemCount() {
            return leading() + adapter.getItemCount() + footerCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < refreshCount()) return TYPE_REFRESH_HEADER;
            position -= refreshCount();
            if (position < mHeaderViews.size()) {
                View header = mHeaderViews.get(position);
                int index = mHeaderTypes.indexOf(header);
                if (index < 0) {
                    mHeaderTypes.add(header);
                    index = mHeaderTypes.size() - 1;
                }
                return TYPE_HEADER_BASE - index;
            }
            position -= mHeaderViews.size();
            if (position < emptyCount()) return TYPE_EMPTY;
            position -= emptyCount();
            if (position < adapter.getItemCount()) return adapter.getItemViewType(position);
            return TYPE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            int inner = position - leading();
            return inner >= 0 && inner < adapter.getItemCount() ? adapter.getItemId(inner) : NO_ID;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == TYPE_REFRESH_HEADER) {
                view = mRefreshHeader;
            } else if (viewType == TYPE_FOOTER) {
                view = mFootView;
            } else if (viewType == TYPE_EMPTY) {
                view = mEmptyView;
            } else if (viewType <= TYPE_HEADER_BASE) {
                view = mHeaderTypes.get(TYPE_HEADER_BASE - viewType);
            } else {
                return adapter.onCreateViewHolder(parent, viewType);
            }
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            if (!(view.getLayoutParams() instanceof LayoutParams)) {
                view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            SimpleViewHolder holder = new SimpleViewHolder(view);
            holder.setIsRecyclable(false);
            return holder;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int inner = position - leading();
            if (inner >= 0 && inner < adapter.getItemCount()) adapter.onBindViewHolder(holder, inner);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) manager;
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int inner = position - leading();
                        return inner >= 0 && inner < adapter.getItemCount() ? 1 : grid.getSpanCount();
                    }
                });
            }
        }
    }
}
