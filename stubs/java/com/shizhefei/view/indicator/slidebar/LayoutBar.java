/*
 * Stand-in for the ViewPagerIndicator library's LayoutBar: a bar drawn from a layout resource,
 * sized to the selected tab. Replaces com.shizhefei.view.indicator.slidebar.LayoutBar.
 */
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class LayoutBar implements ScrollBar {

    private final View view;
    private final Gravity gravity;

    public LayoutBar(Context context, int layoutId, Gravity gravity) {
        this.view = LayoutInflater.from(context).inflate(layoutId, null);
        this.gravity = gravity;
    }

    @Override
    public View getSlideView() {
        return view;
    }

    @Override
    public Gravity getGravity() {
        return gravity;
    }

    @Override
    public int getHeight(int tabHeight) {
        if (gravity == Gravity.CENTENT_BACKGROUND || gravity == Gravity.CENTENT) return tabHeight;
        int h = view.getLayoutParams() != null ? view.getLayoutParams().height : 0;
        return h > 0 ? h : tabHeight;
    }

    @Override
    public int getWidth(int tabWidth) {
        return tabWidth;
    }
}
