/*
 * Stand-in for XRecyclerView's EmptyView: an icon, a line of text and a (hidden by default) button,
 * stacked in the middle. Replaces com.jcodecraeer.xrecyclerview.EmptyView.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EmptyView extends LinearLayout {

    private final ImageView mIcon;
    private final TextView mText;
    private final Button mEmptybtn;

    public EmptyView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = f.dip2px(context, 40);
        setPadding(0, pad, 0, pad);
        mIcon = new ImageView(context);
        addView(mIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mText = new TextView(context);
        mText.setTextColor(Color.GRAY);
        mText.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = f.dip2px(context, 12);
        addView(mText, lp);
        mEmptybtn = new Button(context);
        mEmptybtn.setVisibility(View.GONE);
        LayoutParams blp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        blp.topMargin = f.dip2px(context, 16);
        addView(mEmptybtn, blp);
        setLayoutParams(new RecyclerView.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        mText.setText(text);
    }

    public void setIcon(int resId) {
        mIcon.setImageResource(resId);
    }

    public Button getmEmptybtn() {
        return mEmptybtn;
    }
}
