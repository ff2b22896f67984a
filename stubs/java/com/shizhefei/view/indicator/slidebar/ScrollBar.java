/*
 * Stand-in for the ViewPagerIndicator library's ScrollBar: the marker that slides under (or
 * behind) the selected tab. Replaces com.shizhefei.view.indicator.slidebar.ScrollBar.
 */
package com.shizhefei.view.indicator.slidebar;

import android.view.View;

public interface ScrollBar {

    enum Gravity { TOP, TOP_FLOAT, BOTTOM, CENTENT, CENTENT_BACKGROUND }

    View getSlideView();

    Gravity getGravity();

    /** The bar's height for a tab of this height. */
    int getHeight(int tabHeight);

    /** The bar's width for a tab of this width. */
    int getWidth(int tabWidth);
}
