/*
 * Stand-in for XRecyclerView's load-more footer: a spinner and a "loading" line shown at the end
 * of the list while the next page loads. Replaces com.jcodecraeer.xrecyclerview.LoadingMoreFooter.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingMoreFooter extends LinearLayout {

    static final int STATE_LOADING = 0;
    static final int STATE_COMPLETE = 1;
    static final int STATE_NOMORE = 2;

    private final TextView mText;
    private final ProgressBar mProgress;

    public LoadingMoreFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = f.dip2px(context, 10);
        setPadding(0, pad, 0, pad);
        mProgress = new ProgressBar(context);
        int size = f.dip2px(context, 20);
        addView(mProgress, new LayoutParams(size, size));
        mText = new TextView(context);
        mText.setTextColor(Color.GRAY);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = pad;
        addView(mText, lp);
        setLayoutParams(new RecyclerView.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setState(STATE_COMPLETE);
    }

    void setState(int state) {
        switch (state) {
            case STATE_LOADING:
                mProgress.setVisibility(VISIBLE);
                mText.setText("正在加载...");
                setVisibility(VISIBLE);
                break;
            case STATE_NOMORE:
                mProgress.setVisibility(GONE);
                mText.setText("没有更多了");
                setVisibility(VISIBLE);
                break;
            default:
                setVisibility(GONE);
                break;
        }
    }
}
