/*
 * Fades in the home screen's head bar as the scroll view moves. Alpha is the scroll offset y
 * divided by the background image height minus f.dip2px(48). The bar is green at any y above 0 and
 * transparent at 0.
 */
package com.calvitia.sports.rungroup;

import android.graphics.Color;

import com.jcodecraeer.xrecyclerview.f;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.views.ObservableScrollView;

class ScrollChangedListener implements ObservableScrollView.ScrollChangeListener {
    final RunGroupHomeActivity activity;

    ScrollChangedListener(final RunGroupHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // For example, with a height of 500 and 100 subtracted, y = 200 gives alpha 0.5 and y =
        // 400 gives 1.0; the float cast keeps this from being integer division, which would stay 0
        // until y reached the divisor.
        activity.headBarLayout.setAlpha((float) y / (activity.backgroundImage.getHeight() - f.dip2px(App.Instance(), 48.0F)));
        // Any scroll past the top shows the green bar, and the top itself resets it to transparent.
        if (y > 0) {
            activity.headBarLayout.setBackgroundColor(App.Instance().getResources().getColor(R.color.default_green_color));
        } else {
            activity.headBarLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
