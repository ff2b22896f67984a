/*
 * Stand-in for XRecyclerView's pull-to-refresh header: a row whose visible height follows the
 * finger, with a line telling the state. Replaces com.jcodecraeer.xrecyclerview.ArrowRefreshHeader.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ArrowRefreshHeader extends LinearLayout {

    static final int STATE_NORMAL = 0;
    static final int STATE_RELEASE_TO_REFRESH = 1;
    static final int STATE_REFRESHING = 2;
    static final int STATE_DONE = 3;

    private final TextView mStatus;
    final int refreshHeight;
    int state = STATE_NORMAL;

    public ArrowRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        mStatus = new TextView(context);
        mStatus.setTextColor(Color.GRAY);
        addView(mStatus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        refreshHeight = f.dip2px(context, 60);
        setLayoutParams(new RecyclerView.LayoutParams(
                LayoutParams.MATCH_PARENT, 0));
        setState(STATE_NORMAL);
    }

    void setState(int state) {
        this.state = state;
        switch (state) {
            case STATE_RELEASE_TO_REFRESH: mStatus.setText("释放立即刷新"); break;
            case STATE_REFRESHING: mStatus.setText("正在刷新..."); break;
            case STATE_DONE: mStatus.setText("刷新完成"); break;
            default: mStatus.setText("下拉刷新"); break;
        }
    }

    int getVisibleHeight() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        return lp == null ? 0 : lp.height;
    }

    void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = Math.max(0, height);
        setLayoutParams(lp);
    }

    /** Grows the header by a finger move; past the refresh height a release will refresh. */
    void onMove(float delta) {
        if (state == STATE_REFRESHING) return;
        setVisibleHeight(getVisibleHeight() + (int) delta);
        setState(getVisibleHeight() > refreshHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
    }

    /** Returns true when the release starts a refresh. */
    boolean releaseAction() {
        boolean refresh = state == STATE_RELEASE_TO_REFRESH;
        if (refresh) {
            setState(STATE_REFRESHING);
            setVisibleHeight(refreshHeight);
        } else if (state != STATE_REFRESHING) {
            setVisibleHeight(0);
        }
        return refresh;
    }

    void refreshComplete() {
        setState(STATE_DONE);
        setVisibleHeight(0);
        setState(STATE_NORMAL);
    }
}
