/*
 * Stand-in for the ViewPagerIndicator library's ColorBar: a plain coloured strip of the given
 * height at the bottom of the selected tab, as wide as the tab unless a width is set.
 * Replaces com.shizhefei.view.indicator.slidebar.ColorBar.
 */
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.view.View;

public class ColorBar implements ScrollBar {

    private final View view;
    private final int height;
    private int width;

    public ColorBar(Context context, int color, int height) {
        this.view = new View(context);
        this.view.setBackgroundColor(color);
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public View getSlideView() {
        return view;
    }

    @Override
    public Gravity getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getHeight(int tabHeight) {
        return height;
    }

    @Override
    public int getWidth(int tabWidth) {
        return width > 0 ? Math.min(width, tabWidth) : tabWidth;
    }
}
