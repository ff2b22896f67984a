/*
 * Stand-in for XRecyclerView's SimpleViewSwithcer: a frame that shows one child view, the one last
 * handed to setView. Replaces com.jcodecraeer.xrecyclerview.SimpleViewSwithcer.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SimpleViewSwithcer extends FrameLayout {

    public SimpleViewSwithcer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setView(View view) {
        removeAllViews();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
