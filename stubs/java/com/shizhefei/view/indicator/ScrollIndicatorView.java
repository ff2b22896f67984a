/*
 * Stand-in for the ViewPagerIndicator library's ScrollIndicatorView: a horizontally scrolling
 * row of tabs with a scroll bar that slides between them as the pages move. A tap on a tab
 * selects it. Replaces com.shizhefei.view.indicator.ScrollIndicatorView.
 */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.List;

public class ScrollIndicatorView extends HorizontalScrollView {

    interface OnTabClickListener {
        void onTabClick(int position);
    }

    private final LinearLayout tabs;
    private ScrollBar scrollBar;
    private OnTransitionTextListener transitionListener;
    private OnTabClickListener tabClickListener;
    private int position;
    private float positionOffset;

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    public void setOnTransitionListener(OnTransitionTextListener listener) {
        this.transitionListener = listener;
        updateTransition();
    }

    void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    void setTabs(List<View> views) {
        tabs.removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            final int index = i;
            View tab = views.get(i);
            if (tab.getParent() instanceof ViewGroup) ((ViewGroup) tab.getParent()).removeView(tab);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabClickListener != null) tabClickListener.onTabClick(index);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        if (position >= views.size()) position = 0;
        updateTransition();
    }

    void onPageScrolled(int position, float positionOffset) {
        this.position = position;
        this.positionOffset = positionOffset;
        updateTransition();
        View tab = tabs.getChildAt(position);
        if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        invalidate();
    }

    private void updateTransition() {
        if (transitionListener == null) return;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            float percent = 0;
            if (i == position) percent = 1 - positionOffset;
            else if (i == position + 1) percent = positionOffset;
            transitionListener.onTransition(tabs.getChildAt(i), percent);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        boolean behind = scrollBar != null && scrollBar.getGravity() == ScrollBar.Gravity.CENTENT_BACKGROUND;
        if (behind) drawScrollBar(canvas);
        super.dispatchDraw(canvas);
        if (!behind) drawScrollBar(canvas);
    }

    private void drawScrollBar(Canvas canvas) {
        if (scrollBar == null || tabs.getChildCount() == 0) return;
        View current = tabs.getChildAt(Math.min(position, tabs.getChildCount() - 1));
        View next = tabs.getChildAt(Math.min(position + 1, tabs.getChildCount() - 1));
        float tabWidth = current.getWidth() + (next.getWidth() - current.getWidth()) * positionOffset;
        float tabCenter = current.getLeft() + current.getWidth() / 2f
                + ((next.getLeft() + next.getWidth() / 2f) - (current.getLeft() + current.getWidth() / 2f)) * positionOffset;
        int barWidth = scrollBar.getWidth((int) tabWidth);
        int barHeight = scrollBar.getHeight(getHeight());
        if (barWidth <= 0 || barHeight <= 0) return;
        View slide = scrollBar.getSlideView();
        slide.measure(MeasureSpec.makeMeasureSpec(barWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY));
        slide.layout(0, 0, barWidth, barHeight);
        float top;
        switch (scrollBar.getGravity()) {
            case TOP:
            case TOP_FLOAT:
                top = 0;
                break;
            case CENTENT:
            case CENTENT_BACKGROUND:
                top = (getHeight() - barHeight) / 2f;
                break;
            default:
                top = getHeight() - barHeight;
                break;
        }
        int save = canvas.save();
        canvas.translate(tabCenter - barWidth / 2f, top);
        slide.draw(canvas);
        canvas.restoreToCount(save);
    }
}
